/**
 * Game state for one secret string: the partly revealed copy, the failure count and the failed
 * characters.
 */
class stringSecreto {

  private ioRegistrosME registro;               //origen de la cadena secreta y su categoría
  private StringBuffer  strbufOculto;           //cadena oculta (guiones en las letras no adivinadas)
  public int            numMaxFallos;           //número de fallos para perder
  public int            numFallos;              //número de errores


  public char[]         caracteresFallados;   //listado de los caracteres erróneos
  private boolean       intentado;


  public stringSecreto() {
    this.numMaxFallos = 5;
    construcComun();
  }


  public stringSecreto( int numMaxFallos ) {
    this.numMaxFallos = numMaxFallos;
    construcComun();
  }


  private void construcComun() {
    // - Crear un objeto del tipo ioRegistrosME y cargarlo con una cadena de ejemplo.
    this.registro = new ioRegistrosME();

    this.strbufOculto = new StringBuffer("");
    // - Construir strbufOculto con guiones tantos guiones como letras tenga la cadena de ejemplo:
    for ( int i = 0; i < this.registro.leerCadena().length(); i++ ){
      // Spaces are shown from the start. Every other character, digits and punctuation included,
      // starts hidden as '-'.
      if ( this.registro.leerCadena().charAt(i) == ' ' )
          strbufOculto.append(' ');
      else
          strbufOculto.append('-');
    }

    // Holds at most numMaxFallos failures. principal ends the game when numFallos reaches that
    // count, before another write happens.
    this.caracteresFallados = new char[this.numMaxFallos];
    this.intentado = false;
  }


  public String seleccionarString( String nombreCategoria ) {
    ioRegistrosME miBD = new ioRegistrosME( nombreCategoria );
    return miBD.leerCadena();
  }


  public String stringCompleto() {
    return this.registro.leerCadena();
  }


  public String stringOculto() {
    return this.strbufOculto.toString();
  }


  public String stringCategoria() {
    return registro.leerCategoria();
  }


  /**
   * Returns 1 if the character is already in the hidden copy, 2 if it already failed, 3 if it is
   * revealed now, and 4 if it is recorded as a failure. Guessing '-' returns 1 while any position
   * is still hidden, and a space returns 1 whenever the string contains one. Both repeat checks
   * ignore case.
   */
  public int comprobarCaracter( char caracter ) {

    //Comprobar que no se encuentre dentro de "strbufOculto" (comprobando obligatoriamente todos los caracteres)
    for ( int i = 0; i < this.strbufOculto.length(); i++)
      if ( Character.toLowerCase( this.strbufOculto.charAt(i) ) == Character.toLowerCase( caracter ) )
        return 1;  //Retornar carácter repetido

    // Comprobar que no se encuentre dentro de "caracteresFallados"
    for ( int i = 0; i < this.caracteresFallados.length; i++)
      if ( Character.toLowerCase( this.caracteresFallados[i] ) == Character.toLowerCase( caracter ) )
        return 2; //Retornar carácter repetido

    // Si se encuentra en la cadena oculta, sustituir todas las apariciones en la cadena oculta
    boolean encontrado = false;

    // Matching ignores case, but the revealed positions take the case as typed, which is why
    // haGanado compares in lower case.
    for ( int indice = 0; indice < this.registro.leerCadena().length(); indice++)
      if ( Character.toLowerCase( this.registro.leerCadena().charAt(indice) ) == Character.toLowerCase( caracter ) ) {
        strbufOculto.setCharAt( indice, caracter );
        encontrado = true;
      }

    if ( encontrado ) {
      return 3; //Retornar carácter encontrado
    }
    else {
      caracteresFallados[ numFallos ] = caracter;
      numFallos++;
      return 4; //Retornar no encontrado
    }
  }


  public boolean responder( String cadena ) {

    // The answer replaces the hidden copy, so haGanado judges it case-insensitively, while the
    // returned value requires an exact match.
    this.strbufOculto = new StringBuffer( cadena );
    this.intentado = true;

    if ( cadena.equals( this.registro.leerCadena() ) )
        return true;
    else
        return false;
  }


  public boolean haPerdido() {
    boolean perdido = false;

    //Comprobar si se ha alcanzado el máximo de fallos
    if ( this.numFallos >= this.numMaxFallos )
            perdido = true;

    // A submitted answer that does not match counts as a loss, even with failures to spare.
    if ( this.intentado && ! this.haGanado() )
      perdido = true;

    return perdido;
  }


  public boolean haGanado() {
    if ( this.strbufOculto.toString().toLowerCase().equals( this.registro.leerCadena().toLowerCase() ) ) //Ganado (adivinó)
      return true;
    else
      return false;
  }


  public boolean salir() {
    boolean salir = false;

    if ( this.haPerdido() ) //Fallos superados o respuesta errónea
      salir = true;

    if ( this.haGanado() ) //Palabra adivinada
      salir = true;

    return salir;
  }
}

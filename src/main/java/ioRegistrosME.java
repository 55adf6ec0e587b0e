/*
 * Holds fixed lists of strings for a guessing game, grouped by category, and picks one entry at
 * random when constructed. Each list keeps its category name at index 0 and the candidate strings
 * after it, and the outer table leaves slot 0 empty, so every index starts at 1. A constructor
 * fixes both indices once; leerCadena and leerCategoria only read them, so one object always
 * returns the same pair.
 */
import java.util.Random;

class ioRegistrosME { 
  
  //Añadir cadenas aquí:
  private String[] cat1 = { "Películas",
                            "El rey leon",
                            "El resplandor",
                            "Toy Story",
                            "Harry Potter",
                            "Hercules",
                            "La sirenita",
                            "101 dalmatas",
                            "El arca de Noe",
                            "Titanic",
                            "Todo sobre mi madre",
                            "La momia",
                            "El cartero siempre llama dos veces",
                            "Gilda",
                            "El zorro",
                            "Expediente X",
                            "Asterix y Obelix",
                            "Asterix y Obelix contra Cesar",
                            "Manolito gafotas",
                            "Mision imposible",
                            "La vida es bella",
                            "La bella y la bestia",
                            "Mi vida en rosa",
                            "Tienes un e-mail",
                            "Dumbo",
                            "Star Wars",
                            "El dia de la bestia",
                            "El padrecito",
                            "La cenicienta",
                            "Peter Pan",
                            "Jumanji",
                            "George de la jungla",
                            "Robin Hood",
                            "Mensaje en una botella",
                            "Secretos del corazón",
                            "El libro de la selva",
                            "El mundo perdido",
                            "Naufrago",
                            "El señor de los anillos",
                            "Inteligencia artificial",
                            "Armageddon",
                            "The game",
                            "Amelie",
                            "Alguien volo sobre el nido del cuco",
                            "Chocolat",
                            "No te fallare",
                            "Gangs of New York",
                            "La mascara del zorro",
                            "El caso Bourne",
                            "Lo que la verdad esconde",
                            "Psicosis" };
                 
  private String[] cat2 = { "Canciones",
                            "Lose yourself",
                            "Noches de bohemia",
                            "De que me sirve llorar",
                            "Mas circo y mas pan",
                            "Me quedare solo",
                            "Quitame este velo",
                            "Un beso y una flor",
                            "Me lo dijo Adela",
                            "Esta tarde vi llover",
                            "It's my life",
                            "With or Without You",
                            "Forgiven, not forgotten",
                            "Radio" };
                            
  private String[] cat3 = { "Cantantes y grupos",
                            "The Corrs",
                            "U2",
                            "Amistades peligrosas",
                            "Los secretos",
                            "Presuntos implicados",
                            "The Beatles" };
                    
  /**
   * Slot 0 is null: numAleatorio never returns 0, and the lookup by name starts at 1, so neither
   * constructor reads it.
   */
  private String[][] categorias = { null,
                                    cat1,
                                    cat2,
                                    cat3 };
  
  /**
   * Row index set once by a constructor, from 1 to categorias.length - 1 when a category is found.
   */
  private int intCategoria;
  /**
   * Position within the chosen row, never 0, so the category name is never returned as the secret
   * string.
   */
  private int intCadena;
  
  
  public ioRegistrosME() { //Constructor
      // With three categories, categorias.length - 1 is 3, so the pick is 1, 2 or 3.
      this.intCategoria = numAleatorio( this.categorias.length - 1 );
      this.intCadena = numAleatorio( this.categorias[this.intCategoria].length - 1 );
  }
  
  
  public ioRegistrosME( String nombreCategoria ) { //Constructor 2
  
    //Buscar la categoria 'nombreCategoria' (la posición 0 está vacía)
    intCategoria = 1;
    
    // Names are compared exactly, case included, against each row's index 0. A name matching no
    // row leaves intCategoria equal to categorias.length, so the line below throws
    // ArrayIndexOutOfBoundsException.
    while ( ( intCategoria < categorias.length )      //mientras no nos hayamos pasado del total,
            && ( !categorias[intCategoria][0].equals( nombreCategoria ) ) )     //Y no hayamos sido encontradas
      intCategoria++;
      
    //Seleccionar una cadena de ejemplo
    intCadena = numAleatorio( this.categorias[this.intCategoria].length - 1 );
  }
  
  
  public String leerCadena() {
    return this.categorias[this.intCategoria][this.intCadena];
  }
  
  
  public String leerCategoria() {
    return this.categorias[this.intCategoria][0];
  }
  
  
  /**
   * Returns an integer from 1 to maximo; a maximo of 0 makes the long division throw
   * ArithmeticException.
   */
  private static int numAleatorio( int maximo ) {
 
    // Splits the non-negative int range into maximo buckets of 2^31 / maximo and adds 1. For
    // maximo = 3 a bucket is 715827882, so 0 gives 1 and 1500000000 gives 2 + 1 = 3.
    int resultado = (int)( ( Math.abs( new Random().nextInt() ) ) / ( Math.abs( (long) Integer.MIN_VALUE ) / maximo ) ) + 1;
 
    // The top values land one bucket past the end: 2147483647 / 715827882 is 3, giving 4, which
    // this clamp turns back into 3.
    if ( resultado > maximo ) resultado = maximo;

    return resultado;
  }
}

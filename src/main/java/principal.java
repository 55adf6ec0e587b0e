/*
 * Runs a hangman game as a MIDlet: one form shows the category, the hidden string, the failure
 * count and the failed characters, and takes one character per guess. Game state lives in a
 * stringSecreto built in startApp. commandAction routes each command to comprobar, resolver or
 * aceptarRespuesta, and both guessing paths end in comprobarFin, which shows the result once
 * stringSecreto reports the game over.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class principal extends MIDlet implements CommandListener{

    // Registro de comandos
    private Command         cmdAceptar;
    private Command         cmdSalir;
    private Command         cmdResolver;
    /**
     * Null until resolver runs, so its branch in commandAction cannot match before then.
     */
    private Command         cmdAceptarRespuesta;
    // Registro de componentes visuales
    private Display         display = Display.getDisplay(this);
    private Form            form;
    private StringItem      stiNumFallos;
    private StringItem      stiFallos;
    private StringItem      stiCategoria;
    private StringItem      stiCadena;
    private TextField       txfCaracter;
    private stringSecreto   strSecreto;
    private TextField       txfRespuesta;
    private Form            frmResolver;


    public principal() {
        cmdAceptar   = new Command("Aceptar", Command.OK,     1);
        cmdSalir     = new Command("Salir",   Command.EXIT,   5);
        cmdResolver  = new Command("Resolver",Command.SCREEN, 5);
    }

    public void startApp() {
        strSecreto   = new stringSecreto( 5 );        
        // Registro de los componentes visuales
        stiNumFallos = new StringItem("Número de fallos:", "0");
        stiFallos    = new StringItem("Caracteres fallados:", "");
        stiCategoria = new StringItem("Categoría:", strSecreto.stringCategoria());
        stiCadena    = new StringItem("Cadena oculta:", strSecreto.stringOculto() );
        // Maximum size 1 holds a single character, which comprobar reads with charAt(0).
        txfCaracter  = new TextField("Introduce carácter:", "", 1, TextField.ANY);
        // Creación del formulario
        Item[] items = {stiNumFallos, stiFallos, stiCategoria, stiCadena, txfCaracter};
        form = new Form("Ahorcado", items);
        form.addCommand(cmdAceptar);
        form.addCommand(cmdSalir);
        form.addCommand(cmdResolver);
        form.setCommandListener(this);
        display.setCurrent(form);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public void commandAction(Command c, Displayable d) {
        if (c == cmdSalir){
            destroyApp(false);
            notifyDestroyed();
        }
        else if (c == cmdAceptar){
            // An empty field would make charAt(0) in comprobar throw, so an alert is shown
            // instead.
            if ( txfCaracter.getString().length() != 0 )
                comprobar();
            else {
                Alert miAlerta = new Alert("Falta caracter", "No has introducido ningún carácter.", null, AlertType.INFO);
                display.setCurrent(miAlerta);
            }
        }
        else if ( c == cmdResolver ){
            resolver();
        }
        else if ( c == cmdAceptarRespuesta ){
            aceptarRespuesta();
        }
    }

    private void comprobar() {
        int resultado = strSecreto.comprobarCaracter( txfCaracter.getString().charAt(0) );
        // Codes 1 and 2 mean already revealed or already failed; stringSecreto is unchanged and
        // only the field is cleared. Codes 3 and 4 reach the refresh below.
        if ( resultado == 1 || resultado == 2 ) {
            Alert miAlerta = new Alert("Caracter repetido", "Ya has introducido ese carácter con anterioridad.", null, AlertType.WARNING);
            display.setCurrent(miAlerta);
            txfCaracter.setString("");
        }
        else {
            StringBuffer buffer = new StringBuffer("");
            stiNumFallos.setText( Integer.toString(strSecreto.numFallos) );
            // Only the first numFallos slots hold failures; after misses on 'x' and 'z' the label
            // reads "x z ".
            for ( int i = 0; i < strSecreto.numFallos; i++ ){
                buffer.append( strSecreto.caracteresFallados[i] );
                buffer.append(" ");
            }
            stiFallos.setText( buffer.toString() );
            stiCadena.setText( strSecreto.stringOculto() );
            txfCaracter.setString("");

            comprobarFin();
        }
    }

    public void comprobarFin() {
        // salir is true once failures reach the limit, an answer was submitted, or the hidden copy
        // equals the secret ignoring case.
        if ( strSecreto.salir() ) {
            // Leaves only Salir, so no guess can follow the end of the game.
            form.removeCommand(cmdAceptar);
            form.removeCommand(cmdResolver);
            StringItem miString = new StringItem("Solución:", strSecreto.stringCompleto() );
            form.append(miString);
            if ( strSecreto.haPerdido() ) {
                Alert miAlerta = new Alert("Has perdido", "Lo siento, has perdido la partida. La solución era '" + strSecreto.stringCompleto() + "'", null, AlertType.INFO);
                // Keeps the loss alert up at least five seconds so the shown solution can be read.
                if ( miAlerta.getDefaultTimeout() < 5000 )
                    miAlerta.setTimeout( 5000 );
                // Shows the alert, then the main form, which also brings the player back from the
                // answer form.
                display.setCurrent(miAlerta, form);
            }
            else {
                Alert miAlerta = new Alert("Has ganado", "¡Felicidades, has ganado!", null, AlertType.INFO);
                display.setCurrent(miAlerta, form);
            }
        }
    }

    private void resolver() {
        cmdAceptarRespuesta = new Command("Aceptar", Command.OK, 1);
        txfRespuesta = new TextField("Introduce respuesta:", "", 256, TextField.ANY);
        Item[] items = {txfRespuesta};
        frmResolver  = new Form("Responder", items);
        frmResolver.addCommand(cmdAceptarRespuesta);
        frmResolver.addCommand(cmdSalir);
        frmResolver.setCommandListener(this);
        display.setCurrent(frmResolver);
    }

    public void aceptarRespuesta() {
        // responder replaces the hidden copy with the answer and marks an attempt, so haPerdido
        // reports a loss unless it matches ignoring case; comprobarFin therefore always ends the
        // game here.
        strSecreto.responder( txfRespuesta.getString() );
        comprobarFin();
    }
}

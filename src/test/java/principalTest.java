/*
 * Plays the hangman MIDlet "principal" in a headless MicroEmulator, pressing its commands and
 * filling its text fields as a player would, then checking form items, alerts and command sets.
 * Each test starts from empezar, which launches the MIDlet and reads the hidden answer by
 * reflection so that expected screens can be built with oculta. Actions go through pulsar or
 * cerrarAlerta, which end with esperar so that assertions run only after the emulator's event
 * thread has handled them. Form items are read by index: 0 failure count, 1 failed characters, 2
 * category, 3 masked answer, 4 input field, 5 solution once the game ends.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Juega partidas de principal tal como las arranca el teléfono: MicroEmulator sin pantalla.
 */
public class principalTest {

    // Ninguna cadena de ejemplo contiene estos caracteres, así que cada uno es un fallo.
    private static final String FALLOS = "34567";

    private MIDlet         midlet;
    private DisplayAccess  pantalla;
    private String         solucion;

    @Before
    public void empezar() throws Exception {
        // An in-memory record store keeps no saved state between tests, and the system class
        // loader finds the MIDlet class principal on the test classpath.
        Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "principal"});
        midlet   = MIDletBridge.getCurrentMIDlet();
        pantalla = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        // Start-up is handled on the event thread, so wait before touching the form or the secret.
        esperar();
        // The answer sits in a private field of type stringSecreto; stringCompleto gives the full
        // text that every screen is compared against.
        Field campo = midlet.getClass().getDeclaredField("strSecreto");
        campo.setAccessible(true);
        solucion = ((stringSecreto) campo.get(midlet)).stringCompleto();
    }

    /** Espera a que el teléfono atienda los eventos pendientes, que llegan en otro hilo. */
    private void esperar() throws InterruptedException {
        final CountDownLatch hecho = new CountDownLatch(1);
        // callSerially queues the runnable behind events already pending on the display, so once
        // the latch drops those events have run; the five-second limit fails the test instead of
        // hanging it.
        pantalla.getDisplay().callSerially(new Runnable() {
            public void run() { hecho.countDown(); }
        });
        assertTrue(hecho.await(5, TimeUnit.SECONDS));
    }

    private Form formulario() {
        return (Form) pantalla.getCurrent();
    }

    private String texto( int i ) {
        return ((StringItem) formulario().get(i)).getText();
    }

    private String comandos() {
        // Labels are joined in the order the emulator lists them, so asserting the whole string
        // also checks that order.
        String etiquetas = "";
        for (Object ui : pantalla.getCurrentUI().getCommandsUI())
            etiquetas += ((CommandUI) ui).getCommand().getLabel() + " ";
        return etiquetas.trim();
    }

    private Command comando( String etiqueta ) {
        for (Object ui : pantalla.getCurrentUI().getCommandsUI())
            if (((CommandUI) ui).getCommand().getLabel().equals(etiqueta))
                return ((CommandUI) ui).getCommand();
        // A missing command fails the test here rather than passing null to commandAction.
        throw new AssertionError("Falta el comando " + etiqueta);
    }

    private void pulsar( String etiqueta ) throws InterruptedException {
        pantalla.commandAction(comando(etiqueta), pantalla.getCurrent());
        esperar();
    }

    /**
     * Types into item 4 and submits it; an empty string triggers the missing-character alert.
     */
    private void probar( String caracter ) throws InterruptedException {
        ((TextField) formulario().get(4)).setString(caracter);
        pulsar("Aceptar");
    }

    /** Comprueba la alerta en pantalla y la cierra como lo haría el jugador. */
    private Alert cerrarAlerta( String titulo ) throws InterruptedException {
        Displayable actual = pantalla.getCurrent();
        assertEquals(titulo, actual.getTitle());
        // Dismissing through the standard DISMISS_COMMAND should bring the game form back, which
        // later formulario calls rely on.
        pantalla.commandAction(Alert.DISMISS_COMMAND, actual);
        esperar();
        return (Alert) actual;
    }

    /**
     * A finished game keeps the Ahorcado form, shows the full answer as item 5 and leaves only
     * Salir.
     */
    private void assertPartidaTerminada() {
        assertEquals("Ahorcado", formulario().getTitle());
        assertEquals("Solución:", formulario().get(5).getLabel());
        assertEquals(solucion, texto(5));
        assertEquals("Salir", comandos());
    }

    /**
     * Each answer character is lowercased and shown only if it is in revelados; spaces stay and
     * anything else becomes a dash. For answer "U2" and revelados "u" the result is "u-".
     */
    private String oculta( String revelados ) {
        StringBuffer esperada = new StringBuffer();
        for (int i = 0; i < solucion.length(); i++) {
            char c = Character.toLowerCase(solucion.charAt(i));
            esperada.append(c == ' ' ? ' ' : revelados.indexOf(c) >= 0 ? c : '-');
        }
        return esperada.toString();
    }

    @Test
    public void inicio() throws Exception {
        assertEquals("Ahorcado", formulario().getTitle());
        assertEquals("0", texto(0));
        assertEquals("", texto(1));
        assertTrue(texto(2).matches("Películas|Canciones|Cantantes y grupos"));
        assertEquals(oculta(""), texto(3));
        assertEquals("Aceptar Salir Resolver", comandos());
    }

    @Test
    public void intento() throws Exception {
        // The first character is expected to be a hit, so the failure count stays at 0 while it is
        // revealed.
        String acierto = solucion.substring(0, 1).toLowerCase();
        probar(acierto);
        assertEquals(oculta(acierto), texto(3));
        assertEquals("0", texto(0));
        // "3" is in FALLOS, so it costs one failure and is listed with a trailing space.
        probar("3");
        assertEquals("1", texto(0));
        assertEquals("3 ", texto(1));
        assertEquals(oculta(acierto), texto(3));
    }

    @Test
    public void caracterVacio() throws Exception {
        probar("");
        cerrarAlerta("Falta caracter");
        assertEquals("0", texto(0));
        assertEquals(oculta(""), texto(3));
    }

    @Test
    public void caracterRepetido() throws Exception {
        String acierto = solucion.substring(0, 1).toLowerCase();
        probar(acierto);
        probar("3");
        // Repeating a hit or a miss only raises an alert: count, failed list and mask stay as they
        // were and the input field is cleared.
        probar(acierto);
        cerrarAlerta("Caracter repetido");
        probar("3");
        cerrarAlerta("Caracter repetido");
        assertEquals("1", texto(0));
        assertEquals("3 ", texto(1));
        assertEquals(oculta(acierto), texto(3));
        assertEquals("", ((TextField) formulario().get(4)).getString());
    }

    @Test
    public void ganarAdivinando() throws Exception {
        // Space and dash count as already tried so they are never submitted; every other distinct
        // lowercase character is submitted once, so the last one wins.
        String probados = " -";
        for (int i = 0; i < solucion.length(); i++) {
            String c = solucion.substring(i, i + 1).toLowerCase();
            if (probados.indexOf(c) < 0) {
                probados += c;
                probar(c);
            }
        }
        cerrarAlerta("Has ganado");
        assertPartidaTerminada();
    }

    @Test
    public void perderAdivinando() throws Exception {
        // Five misses end the game; the losing alert must quote the answer and stay up at least
        // five seconds.
        for (int i = 0; i < FALLOS.length(); i++)
            probar(FALLOS.substring(i, i + 1));
        Alert alerta = cerrarAlerta("Has perdido");
        assertTrue(alerta.getString().indexOf(solucion) >= 0);
        assertTrue(alerta.getTimeout() >= 5000);
        assertEquals("5", texto(0));
        assertPartidaTerminada();
    }

    @Test
    public void resolver() throws Exception {
        // Resolver opens a Responder form whose item 0 takes the whole answer; submitting it in
        // uppercase checks that the comparison ignores case.
        pulsar("Resolver");
        assertEquals("Responder", pantalla.getCurrent().getTitle());
        ((TextField) formulario().get(0)).setString(solucion.toUpperCase());
        pulsar("Aceptar");
        cerrarAlerta("Has ganado");
        assertPartidaTerminada();

        // A second game in the same test: one extra character must lose.
        empezar();
        pulsar("Resolver");
        ((TextField) formulario().get(0)).setString(solucion + "x");
        pulsar("Aceptar");
        cerrarAlerta("Has perdido");
        assertPartidaTerminada();
    }

    @Test
    public void salir() throws Exception {
        // No esperar here, the MIDlet context must already be gone once Salir is handled, both
        // from the game form and, after a restart, from Responder.
        pantalla.commandAction(comando("Salir"), pantalla.getCurrent());
        assertNull(MIDletBridge.getMIDletContext(midlet));

        empezar();
        pulsar("Resolver");
        pantalla.commandAction(comando("Salir"), pantalla.getCurrent());
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}

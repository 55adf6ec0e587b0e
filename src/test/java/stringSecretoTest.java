/*
 * Checks that stringSecreto draws Cantantes y grupos answers only from a fixed list of six groups.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class stringSecretoTest {

    @Test
    public void seleccionarStringDeCategoria() {
        List<String> grupos = Arrays.asList("The Corrs", "U2", "Amistades peligrosas", "Los secretos",
                                            "Presuntos implicados", "The Beatles");
        stringSecreto secreto = new stringSecreto();
        // Twenty draws give a random pick several chances to leave the list.
        for (int i = 0; i < 20; i++) {
            String cadena = secreto.seleccionarString("Cantantes y grupos");
            assertTrue(cadena, grupos.contains(cadena));
        }
    }
}

/*
 * Runs the shared PlannedMistakes tests on UprZOMetME with this applet's expected values.
 */
package evrodex;

import viewer.PlannedMistakes;

public class UprZOMetMETest extends PlannedMistakes<UprZOMetME> {

    public UprZOMetMETest() {
        super(UprZOMetME::new, "Minimal Element", "минимального элемента", 1, 5, 1, 3, 7, 330, "2", "txt1", "txt2");
    }
}

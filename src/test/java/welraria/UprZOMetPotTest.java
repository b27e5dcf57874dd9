/*
 * Runs the shared planned-mistake tests on UprZOMetPot, with questions at steps 2 to 9.
 */
package welraria;

import viewer.PlannedMistakes;

public class UprZOMetPotTest extends PlannedMistakes<UprZOMetPot> {

    public UprZOMetPotTest() {
        super(UprZOMetPot::new, "Potentials", "потенциалов", 2, 9, 6, 6, 10, 250, "10", "txt");
    }
}

/*
 * Robolectric tests for TranslationActivity, which keeps the paint_x and paint_y offsets as text
 * in the "wallpapersettings" store. Each test clicks the screen's buttons and parses the stored
 * strings back. Together they show that each direction click moves an offset by 0.05, that reset
 * writes "0.0" to both, and that stored text which is not a number surfaces as
 * NumberFormatException.
 */
package l.werner.livewallpaper.hypnosistimefree.configutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import l.werner.livewallpaper.hypnosistimefree.R;

@RunWith(RobolectricTestRunner.class)
public class TranslationActivityTest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("wallpapersettings", Context.MODE_PRIVATE);

    /**
     * Offsets are stored as strings, not floats; parseFloat throws if the key is missing, because
     * getString then returns null.
     */
    private float stored(String key) {
        return Float.parseFloat(prefs.getString(key, null));
    }

    @Test
    public void directionButtonsNudgeOffsets() {
        TranslationActivity screen = Robolectric.setupActivity(TranslationActivity.class);

        // From an empty store both offsets start at 0. Three up clicks give 0.15, one down gives
        // 0.10, left gives -0.05, and two rights give 0.05. The 1e-5 tolerance absorbs float
        // rounding from repeated additions.
        for (int i = 0; i < 3; i++) {
            screen.findViewById(R.id.buttonUp).performClick();
        }
        assertEquals(0.15f, stored("paint_y"), 1e-5f);
        screen.findViewById(R.id.buttonDown).performClick();
        assertEquals(0.10f, stored("paint_y"), 1e-5f);
        screen.findViewById(R.id.buttonLeft).performClick();
        assertEquals(-0.05f, stored("paint_x"), 1e-5f);
        screen.findViewById(R.id.buttonRight).performClick();
        screen.findViewById(R.id.buttonRight).performClick();
        assertEquals(0.05f, stored("paint_x"), 1e-5f);
    }

    @Test
    public void resetButtonZeroesBothOffsets() {
        prefs.edit().putString("paint_x", "0.3").putString("paint_y", "-0.2").commit();
        TranslationActivity screen = Robolectric.setupActivity(TranslationActivity.class);

        screen.findViewById(R.id.buttonReset).performClick();
        // Reset stores the text "0.0", the same as Float.toString(0f), not "0".
        assertEquals("0.0", prefs.getString("paint_x", null));
        assertEquals("0.0", prefs.getString("paint_y", null));
    }

    @Test
    public void storedTextThatIsNotANumberThrows() {
        prefs.edit().putString("paint_x", "left").commit();
        // Opening the screen with "left" stored does not throw; the failure appears only once
        // onClickR runs, called here directly with a null view.
        TranslationActivity screen = Robolectric.setupActivity(TranslationActivity.class);

        assertThrows(NumberFormatException.class, () -> screen.onClickR(null));
    }
}

/*
 * Robolectric tests for the SpecialEffects settings screen. Each test opens the activity against
 * the shared "wallpapersettings" store, sometimes seeding it first. It then checks which radio
 * buttons and check box are shown, clicks them, and reads back what was written. The tests also
 * pin how the choices are linked: "T" movement disables and dims the speed buttons, and "G" mode
 * disables and greys the shadow check box.
 */
package l.werner.livewallpaper.hypnosistimefree.configutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import l.werner.livewallpaper.hypnosistimefree.R;

@RunWith(RobolectricTestRunner.class)
public class SpecialEffectsTest {

    /**
     * Opaque mid grey that the screen gives to the text of controls it has disabled; tests compare
     * it with getCurrentTextColor.
     */
    private static final int GREY = 0xff777777;

    /**
     * Same preferences file and mode the screen uses, so values seeded here are what it reads on
     * open, and what it writes shows up here. Robolectric gives each test a fresh application, so
     * the file starts empty in every test.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("wallpapersettings", Context.MODE_PRIVATE);

    private RadioButton button(SpecialEffects screen, int id) {
        return screen.findViewById(id);
    }

    /**
     * True only when all three speed buttons have the wanted clickable state; a single mismatch
     * gives false.
     */
    private boolean speedClickable(SpecialEffects screen, boolean clickable) {
        return button(screen, R.id.rafSpeed1).isClickable() == clickable
                && button(screen, R.id.rafSpeed2).isClickable() == clickable
                && button(screen, R.id.rafSpeed3).isClickable() == clickable;
    }

    /**
     * With nothing stored, the screen shows fluid movement, middle speed, regular mode and shadows
     * on, with every control enabled.
     */
    @Test
    public void opensWithDefaults() {
        SpecialEffects screen = Robolectric.setupActivity(SpecialEffects.class);
        CheckBox shadows = screen.findViewById(R.id.checkBoxSHADOWS);

        assertTrue(button(screen, R.id.raFluid).isChecked());
        assertTrue(button(screen, R.id.rafSpeed2).isChecked());
        assertTrue(button(screen, R.id.regularMode).isChecked());
        assertTrue(shadows.isChecked());
        assertTrue(speedClickable(screen, true));
        assertTrue(shadows.isClickable());
    }

    @Test
    public void opensShowingSavedTickGhostlyState() {
        // commit writes synchronously, so the values are in place before setupActivity lets the
        // screen read them.
        prefs.edit().putString("mov_list_pref", "T").putString("speed_list_pref", "3")
                .putString("ghost_list_pref", "G").putBoolean("draw_shadows", false).commit();
        SpecialEffects screen = Robolectric.setupActivity(SpecialEffects.class);
        CheckBox shadows = screen.findViewById(R.id.checkBoxSHADOWS);

        assertTrue(button(screen, R.id.raTick).isChecked());
        assertTrue(button(screen, R.id.rafSpeed3).isChecked());
        assertTrue(button(screen, R.id.ghostlyMode).isChecked());
        // Tick movement disables all speed buttons and halves the opacity of their group, giving
        // alpha 0.5 instead of 1.0.
        assertTrue(speedClickable(screen, false));
        assertEquals(0.5f, screen.findViewById(R.id.radioGroup2).getAlpha(), 0f);
        assertEquals(GREY, ((TextView) screen.findViewById(R.id.textView1)).getCurrentTextColor());
        // In ghostly mode the shadow box is disabled and grey, yet it still reflects the stored
        // false.
        assertFalse(shadows.isClickable());
        assertEquals(GREY, shadows.getCurrentTextColor());
        assertFalse(shadows.isChecked());
    }

    @Test
    public void movementSavesAndTogglesSpeedChoices() {
        SpecialEffects screen = Robolectric.setupActivity(SpecialEffects.class);

        // performClick goes through the button's listener, so each click both saves the letter and
        // updates the speed buttons at once.
        button(screen, R.id.raTick).performClick();
        assertEquals("T", prefs.getString("mov_list_pref", null));
        assertTrue(speedClickable(screen, false));
        button(screen, R.id.raFluid).performClick();
        assertEquals("F", prefs.getString("mov_list_pref", null));
        assertTrue(speedClickable(screen, true));
        // Going back to fluid restores full opacity, replacing the 0.5 set by tick.
        assertEquals(1.0f, screen.findViewById(R.id.radioGroup2).getAlpha(), 0f);
    }

    @Test
    public void speedSavesChoice() {
        SpecialEffects screen = Robolectric.setupActivity(SpecialEffects.class);

        button(screen, R.id.rafSpeed1).performClick();
        assertEquals("1", prefs.getString("speed_list_pref", null));
        button(screen, R.id.rafSpeed2).performClick();
        assertEquals("2", prefs.getString("speed_list_pref", null));
        button(screen, R.id.rafSpeed3).performClick();
        assertEquals("3", prefs.getString("speed_list_pref", null));
    }

    @Test
    public void ghostModeSavesAndGreysShadowBox() {
        SpecialEffects screen = Robolectric.setupActivity(SpecialEffects.class);
        CheckBox shadows = screen.findViewById(R.id.checkBoxSHADOWS);

        button(screen, R.id.ghostlyMode).performClick();
        assertEquals("G", prefs.getString("ghost_list_pref", null));
        assertFalse(shadows.isClickable());
        assertEquals(GREY, shadows.getCurrentTextColor());
        // The default passed is false, so reading true shows that a true value is stored and that
        // choosing ghostly mode did not clear it.
        assertTrue(prefs.getBoolean("draw_shadows", false));
        button(screen, R.id.regularMode).performClick();
        assertEquals("R", prefs.getString("ghost_list_pref", null));
        assertTrue(shadows.isClickable());
        // Regular mode makes the box clickable again and turns its text white.
        assertEquals(Color.WHITE, shadows.getCurrentTextColor());
    }

    @Test
    public void shadowBoxSavesItsState() {
        SpecialEffects screen = Robolectric.setupActivity(SpecialEffects.class);
        CheckBox shadows = screen.findViewById(R.id.checkBoxSHADOWS);

        // Each default passed is the opposite of the expected value, so a missing key fails the
        // check. Starting checked, one click stores false and a second click stores true.
        shadows.performClick();
        assertFalse(prefs.getBoolean("draw_shadows", true));
        shadows.performClick();
        assertTrue(prefs.getBoolean("draw_shadows", false));
    }

    @Test
    public void adViewFollowsTheScreen() {
        ActivityController<SpecialEffects> controller =
                Robolectric.buildActivity(SpecialEffects.class).setup();

        assertTrue(controller.get().findViewById(R.id.adView_sfx) instanceof AdView);
        // Runs the activity through pause, resume, pause, stop and destroy; the test passes if
        // none of these lifecycle steps throws while the ad view is in the layout.
        controller.pause().resume().pause().stop().destroy();
    }
}

/*
 * Nudges the stored paint offsets paint_x and paint_y in steps of 0.05, or resets both to zero,
 * writing them as strings into the shared "wallpapersettings" preferences. Each handler reads the
 * current string, parses it, adjusts it and commits at once, so presses accumulate across visits.
 */
package l.werner.livewallpaper.hypnosistimefree.configutils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import l.werner.livewallpaper.hypnosistimefree.R;

/*
 * Simple activity used to adjust the stored x / y paint offsets.
 */
public class TranslationActivity extends Activity implements View.OnClickListener {
    
    private SharedPreferences prefs;
    
    /**
     * Reset: both offsets become the string "0.0".
     */
    @Override
    public void onClick(View v) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("paint_x", Float.toString(0.0f));
        editor.putString("paint_y", Float.toString(0.0f));
        editor.commit();
    }
    
    /**
     * The direction handlers take a View, which is the signature Android's layout onClick
     * attribute expects. Down subtracts from y, so "0.0" becomes "-0.05".
     */
    public void onClickD(View v) {
        final SharedPreferences.Editor editor = prefs.edit();
        float changeFactor = 0.05f;
        // A missing key parses the default "0". A stored string that is not a number makes
        // Float.parseFloat throw NumberFormatException.
        float currentPaintY = Float.parseFloat(prefs.getString("paint_y", "0"));
        editor.putString("paint_y", Float.toString(currentPaintY - changeFactor));
        editor.commit();
    }
    
    public void onClickL(View v) {
        final SharedPreferences.Editor editor = prefs.edit();
        float changeFactor = 0.05f;
        float currentPaintX = Float.parseFloat(prefs.getString("paint_x", "0"));
        editor.putString("paint_x", Float.toString(currentPaintX - changeFactor));
        editor.commit();
    }
    
    /**
     * Right adds to x, so "0.0" becomes "0.05". Repeated float additions may leave values slightly
     * off exact multiples of 0.05.
     */
    public void onClickR(View v) {
        final SharedPreferences.Editor editor = prefs.edit();
        float changeFactor = 0.05f;
        float currentPaintX = Float.parseFloat(prefs.getString("paint_x", "0"));
        editor.putString("paint_x", Float.toString(currentPaintX + changeFactor));
        editor.commit();
    }
    
    /**
     * Up adds to y, mirroring onClickD.
     */
    public void onClickU(View v) {
        final SharedPreferences.Editor editor = prefs.edit();
        float changeFactor = 0.05f;
        float currentPaintY = Float.parseFloat(prefs.getString("paint_y", "0"));
        editor.putString("paint_y", Float.toString(currentPaintY + changeFactor));
        editor.commit();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translation_utlity_layout);
        // Same preferences file name that the other configuration activities use.
        prefs = getSharedPreferences("wallpapersettings",
                Context.MODE_PRIVATE); // Load settings
    }
}

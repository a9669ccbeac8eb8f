/*
 * Lets the user pick the wallpaper's movement style, speed, ghost mode and shadow drawing, and
 * stores each choice in the private "wallpapersettings" preferences. onCreate finds the views,
 * registers the listeners and only then loads the stored values. Because of that order, the
 * check() and setChecked() calls made while loading can fire the listeners, which write the value
 * back and apply the matching enabled or greyed-out state. Tick movement disables and greys out
 * the speed choices, and ghostly mode makes the shadow checkbox unclickable. A banner ad is loaded
 * on creation and follows the activity's pause, resume and destroy.
 */
package l.werner.livewallpaper.hypnosistimefree.configutils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import l.werner.livewallpaper.hypnosistimefree.R;

/*
 * Activity to configure the special effects of the wallpaper.
 */
public class SpecialEffects extends Activity {
    
    /**
     * Shared settings store. It stays null until loadPreferences runs, so no listener may fire
     * before then.
     */
    private SharedPreferences prefs;
    private RadioGroup movementGroup;
    private RadioGroup speedGroup;
    private RadioGroup ghostGroup;
    private RadioButton speedButton1;
    private RadioButton speedButton2;
    private RadioButton speedButton3;
    private CheckBox shadowCheckBox;
    /**
     * Label that is greyed out together with the speed group when tick movement is chosen.
     */
    private TextView speedLabel;
    private AdView sfxAdView;
    
    // Setup listeners for gui elements
    private void setupListeners() {
        // The movement choice also gates the speed controls, because speed can only be edited in
        // fluid mode.
        movementGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                final SharedPreferences.Editor editor = prefs.edit();                
                // Any id other than raFluid counts as tick, including -1 after a cleared check.
                if (checkedId == R.id.raFluid) {
                    editor.putString("mov_list_pref", "F");
                    // Clickable and focusable are set on each button as well as on the group, so
                    // the buttons accept touch and focus again.
                    speedGroup.setFocusable(true);
                    speedButton1.setClickable(true);
                    speedButton2.setClickable(true);
                    speedButton3.setClickable(true);
                    speedButton1.setFocusable(true);
                    speedButton2.setFocusable(true);
                    speedButton3.setFocusable(true);
                    speedGroup.setAlpha(1.0f);
                    speedLabel.setTextColor(Color.WHITE);
                } else {
                    editor.putString("mov_list_pref", "T");
                    // The buttons keep their checked state and only interaction is blocked, so the
                    // stored speed survives a switch to tick and back.
                    speedGroup.setFocusable(false);
                    speedButton1.setClickable(false);
                    speedButton2.setClickable(false);
                    speedButton3.setClickable(false);
                    speedButton1.setFocusable(false);
                    speedButton2.setFocusable(false);
                    speedButton3.setFocusable(false);
                    // Half alpha and grey 0xff777777 mark the controls as inactive; the fluid
                    // branch restores full alpha and white.
                    speedGroup.setAlpha(0.5f);
                    speedLabel.setTextColor(0xff777777);
                }
                // commit() writes synchronously, so the change is on disk before the listener
                // returns.
                editor.commit();
            }
        });
        
        speedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                final SharedPreferences.Editor editor = prefs.edit();
                // An unmatched id, such as -1, writes nothing, but commit still runs with an empty
                // edit.
                if (checkedId == R.id.rafSpeed1) {
                    editor.putString("speed_list_pref", "1");
                } else if (checkedId == R.id.rafSpeed2) {
                    editor.putString("speed_list_pref", "2");
                } else if (checkedId == R.id.rafSpeed3) {
                    editor.putString("speed_list_pref", "3");
                }
                editor.commit();
            }
        });
        
        ghostGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                final SharedPreferences.Editor editor = prefs.edit();
                if (checkedId == R.id.regularMode) {
                    editor.putString("ghost_list_pref", "R");
                    // Shadows only apply in regular mode. In ghostly mode the box keeps whatever
                    // state it had but cannot be toggled.
                    shadowCheckBox.setClickable(true);
                    shadowCheckBox.setTextColor(Color.WHITE);
                } else if (checkedId == R.id.ghostlyMode) {
                    editor.putString("ghost_list_pref", "G");
                    shadowCheckBox.setClickable(false);
                    shadowCheckBox.setTextColor(0xff777777);
                }
                editor.commit();
            }
        });
        
        // Stores the checkbox state directly as the draw_shadows boolean.
        shadowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final SharedPreferences.Editor editor = prefs.edit();
                if (isChecked) {
                    editor.putBoolean("draw_shadows", true);
                } else {
                    editor.putBoolean("draw_shadows", false);
                }
                editor.commit();
            }
        });
    }
    
    // Load preferences and otherwise initialise gui objects
    private void loadPreferences() {
        // This must come first, because the listeners use prefs and may fire from the check()
        // calls below.
        prefs = getSharedPreferences("wallpapersettings",
                Context.MODE_PRIVATE); // Load settings
        // The default "F" means a fresh install starts in fluid movement.
        if (prefs.getString("mov_list_pref", "F").equals("F")) {
            movementGroup.check(R.id.raFluid);
        } else { // Must be 'T' for tick
            movementGroup.check(R.id.raTick);
        }
        
        // The default speed is "2". Any stored value other than "1" or "2" falls through to speed
        // 3.
        if (prefs.getString("speed_list_pref", "2").equals("1")) {
            speedGroup.check(R.id.rafSpeed1);
        } else if (prefs.getString("speed_list_pref", "2").equals("2")) {
            speedGroup.check(R.id.rafSpeed2);
        } else { // Must be '3'
            speedGroup.check(R.id.rafSpeed3);            
        }
        
        // Any value other than "R" selects ghostly mode; a missing key gives "R", so the default
        // is regular.
        if (prefs.getString("ghost_list_pref", "R").equals("R")) {
            ghostGroup.check(R.id.regularMode);
        } else { // Must be 'G' for ghost
            ghostGroup.check(R.id.ghostlyMode);
        }
        
        // Shadows default to on when the key was never set.
        if (prefs.getBoolean("draw_shadows", true)) {
            shadowCheckBox.setChecked(true);
        } else {
            shadowCheckBox.setChecked(false);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_effects_layout);
        
        // Look up the AdView as a resource and load a request.
        sfxAdView = this.findViewById(R.id.adView_sfx);
        // The request is built even when the ad view is absent, but it is only used if the view
        // exists.
        AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice("E9CDCB9FCDA67F5854CB16C3CEEAD91A")
        .build();
        if (sfxAdView!=null) {
            sfxAdView.loadAd(adRequest);
        }
        
        // Get's gui elements
        movementGroup = this.findViewById(R.id.radioGroup1);
        ghostGroup = this.findViewById(R.id.radioGroup3);
        speedGroup = this.findViewById(R.id.radioGroup2);
        speedButton1 = this.findViewById(R.id.rafSpeed1);
        speedButton2 = this.findViewById(R.id.rafSpeed2);
        speedButton3 = this.findViewById(R.id.rafSpeed3);
        speedLabel = this.findViewById(R.id.textView1);
        shadowCheckBox = this.findViewById(R.id.checkBoxSHADOWS);
        
        // Listeners are registered before loading, so restoring a tick or ghostly choice also
        // applies its greyed-out state.
        setupListeners(); // Setup all button listeners
        loadPreferences(); // Load preferences        
    }
    
    @Override
    public void onDestroy() {
        // The ad view is released before the activity itself is torn down.
        if (sfxAdView != null) {
            sfxAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The ad pauses before the activity's own pause and resumes after its resume.
        if (sfxAdView != null) {
            sfxAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sfxAdView != null) {
            sfxAdView.resume();
        }
    }
}

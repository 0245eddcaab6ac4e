/*
 * Lets the user pick a set of gladiator traits and returns them to the caller. It receives the
 * active trait type names in the "traits" extra, shows every gladiator trait with the matching
 * ones marked active, and sends the edited names back as the result when back is pressed. The
 * adapter holds the same activeTraits list that traitAdded and traitRemoved change.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.ManagedTraitAdapter;
import com.dordenex.gladiatormanager.factories.TraitFactory;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Trait;

import java.util.ArrayList;

public class TraitEditorActivity extends BaseActivity {

    /**
     * Holds Trait objects taken from the factory's full list, so they are the same instances the
     * adapter shows.
     */
    private ArrayList<Trait> activeTraits = new ArrayList<Trait>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trait_editor);
        // The caller must supply this extra; a missing list would be null and fail at contains
        // below.
        ArrayList<String> traits = getIntent().getStringArrayListExtra("traits");
        final GladiatorApp appState = (GladiatorApp)getApplicationContext();
        TraitFactory factory = new TraitFactory();
        ArrayList<Trait> allTraits = factory.GetAllGladiatorTraits();
        ArrayList<Trait> testCopy = new ArrayList<Trait>(allTraits);

        for(Trait t : testCopy){
            // Matching is by enum name, so each passed string selects the factory trait whose type
            // name is equal to it.
            if(traits.contains(t.getType().name())) {
                activeTraits.add(t);
            }
        }

        final ListView listview = findViewById(R.id.list_view_traits);
        ManagedTraitAdapter adapter = new ManagedTraitAdapter(this, allTraits, activeTraits);

        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        overrideFonts(getWindow().getDecorView());
    }

    public void back(View v) {
        // Turns the active traits back into type names in the same string form they were received,
        // then finishes with RESULT_OK.
        ArrayList<String> traits = new ArrayList<String>();
        Intent intent = new Intent();
        for(Trait t : activeTraits){
            traits.add(t.getType().name());
        }

        intent.putStringArrayListExtra("traits", traits);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void traitAdded(Trait trait) {
        activeTraits.add(trait);
    }

    public void traitRemoved(Trait trait) {
        // Acts only when some active trait has the same type. It then removes the given object
        // itself and stops after the first match.
        for(Trait current : activeTraits) {
            if(current.getType() == trait.getType()) {
                activeTraits.remove(trait);
                break;
            }
        }
    }
}

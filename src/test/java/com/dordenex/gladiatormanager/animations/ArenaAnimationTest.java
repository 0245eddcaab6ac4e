/*
 * Checks that the knife, bow, axe and horseman animation types each produce frames, under
 * Robolectric. The first test opens an animated battle report for each group of types and checks
 * every fighter slot idles with a non-empty AnimationDrawable. The second test calls
 * AnimationFactory directly for every move. It also calls GladiatorClassFactory's portrait methods
 * and KnifeAnimation's knockout, in plain and dark forms. The arena helper builds the report's
 * intent as parallel extras lists, one entry per fighter.
 */
package com.dordenex.gladiatormanager.animations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.activities.BattleReportActivity;
import com.dordenex.gladiatormanager.common.Report;
import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.world.classes.GladiatorClassFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The knife, bow, axe and horseman sprites build frames for the arguments their callers pass. */
@RunWith(RobolectricTestRunner.class)
public class ArenaAnimationTest {
    /**
     * Seventeen type names in groups of 6, 6 and 5, since a report has six fighter slots; the i-th
     * name in a group goes to FIGHTERS[i].
     */
    private static final List<List<String>> ARENAS = Arrays.asList(
            Arrays.asList("Gladiator", "GladiatorDark", "SwordAnimation", "SwordLeatherAnimation", "SwordCuirassAnimation", "BowAnimation"),
            Arrays.asList("BowAnimationCuirass", "BowAnimationLeatherArmor", "BowAnimationDark", "AxeAnimation", "AxeAnimationDark", "AxeLinthoraxAnimation"),
            Arrays.asList("AxeLeatherAnimation", "HorsemanAnimation", "HorsemanSpectralAnimation", "HorsemanGreyAnimation", "HorsemanWhiteAnimation"));
    /**
     * Slot view ids in fighter order, matched by index to the names in a group.
     */
    private static final int[] FIGHTERS = {R.id.gladiator1_animation, R.id.gladiator2_animation, R.id.gladiator3_animation,
            R.id.gladiator4_animation, R.id.gladiator5_animation, R.id.gladiator6_animation};

    /** Each type stands in the animated battle report's arena, idling with its own frames. */
    @Test
    public void everyKnifeBowAxeAndHorsemanTypeStandsInTheArena() {
        // Gives every media source a 100 ms duration, so the report screen can set up its sounds
        // under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        for (List<String> types : ARENAS) {
            // One report screen per group, each built from that group's names only.
            BattleReportActivity report = Screens.open(BattleReportActivity.class, arena(types));
            // A visible first health bar is taken to mean the animated arena was shown rather than
            // the plain log.
            assertEquals("the arena fell back to the plain log", View.VISIBLE, report.findViewById(R.id.healthbar1).getVisibility());
            // Alternating teams fill the slots in order: team 1 takes 1, 3, 5 and team 2 takes 2, 4, 6.
            for (int i = 0; i < types.size(); i++) {
                // The idle animation is the slot's background, not its image drawable.
                Drawable idle = ((ImageView) report.findViewById(FIGHTERS[i])).getBackground();
                // The type name is the failure message, so a failing type is named.
                assertTrue(types.get(i), idle instanceof AnimationDrawable && ((AnimationDrawable) idle).getNumberOfFrames() > 0);
            }
        }
    }

    /** Every move of each type, as the battle actor asks for them (appearance, offhand). */
    @Test
    public void everyMoveOfTheseTypesHasFrames() {
        Context context = RuntimeEnvironment.getApplication();
        for (List<String> types : ARENAS) {
            for (String type : types) {
                // Dark types get head "7" and the others "1", the same rule the arena helper uses
                // for appearances.
                String head = type.contains("Dark") ? "7" : "1";
                IAnimate animation = AnimationFactory.getAnimation(type);
                // A null offhand, as the arena helper passes.
                assertFrames(type + " idle", animation.GenerateIdle(context, head, null));
                assertFrames(type + " attack", animation.GenerateAttack(context, head, null));
                assertFrames(type + " impact", animation.GenerateImpact(context, head, null));
                // Knockout is only required to exist, not to have frames.
                assertNotNull(type + " knockout", animation.GenerateKnockout(context, head));
                // HorsemanAnimation is not asked for a yield here.
                if (!(animation instanceof HorsemanAnimation)) assertFrames(type + " yield", animation.GenerateYield(context, head));
                // Only types that also implement IExecutable have execution and death moves.
                if (animation instanceof IExecutable) {
                    assertFrames(type + " execution", ((IExecutable) animation).GenerateExecution(context, head, null));
                    assertNotNull(type + " death", ((IExecutable) animation).GenerateDeath(context, head));
                }
            }
        }
        // The class portraits (save slots, class screens) and the uprising / message screens.
        for (boolean dark : new boolean[]{false, true}) {
            // Portraits use head "3", not "1", unless dark.
            String head = dark ? "7" : "3";
            assertFrames("archer", GladiatorClassFactory.getAnimationType(context, ClassType.Sagittarius, head, dark));
            assertFrames("knife", GladiatorClassFactory.getAnimationType(context, ClassType.None, head, dark));
            assertFrames("archer attack", GladiatorClassFactory.getAnimationAttackType(context, ClassType.Sagittarius, head));
            assertFrames("knife attack", GladiatorClassFactory.getAnimationAttackType(context, ClassType.None, head));
            // The knife sprite takes "_dark" for the dark variant and an empty suffix otherwise.
            assertNotNull(new KnifeAnimation(dark ? "_dark" : "").GenerateKnockout(context, head));
        }
    }

    /**
     * Checks null first, so the frame count cannot throw and the failure names the move.
     */
    private static void assertFrames(String what, AnimationDrawable animation) {
        assertNotNull(what, animation);
        assertTrue(what, animation.getNumberOfFrames() > 0);
    }

    /**
     * Builds parallel lists where position i describes fighter i. Example for five types: teams 1,
     * 2, 1, 2, 1, size 80, no deaths, no offhand, and head "7" only for Dark names.
     */
    private static Intent arena(List<String> types) {
        ArrayList<String> names = new ArrayList<>(), appearances = new ArrayList<>(), offhand = new ArrayList<>();
        ArrayList<Integer> sizes = new ArrayList<>(), teams = new ArrayList<>(), deaths = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {
            names.add("Fighter " + i);
            appearances.add(types.get(i).contains("Dark") ? "7" : "1");
            offhand.add(null);
            sizes.add(80);
            // i % 2 + 1 alternates 1 and 2, so consecutive fighters face each other.
            teams.add(i % 2 + 1);
            deaths.add(0);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BattleReportActivity.class);
        intent.putExtra("animated", true);
        intent.putStringArrayListExtra("animations", new ArrayList<>(types));
        intent.putStringArrayListExtra("names", names);
        intent.putStringArrayListExtra("appearances", appearances);
        intent.putStringArrayListExtra("offhand", offhand);
        intent.putIntegerArrayListExtra("sizes", sizes);
        intent.putIntegerArrayListExtra("teams", teams);
        intent.putIntegerArrayListExtra("deaths", deaths);
        // An empty list of Report entries.
        intent.putParcelableArrayListExtra("report", new ArrayList<Report>());
        return intent;
    }
}

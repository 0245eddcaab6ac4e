/*
 * Builds Android AnimationDrawable pictures of an estate from the building levels stored in a
 * Construction. GenerateEncampment turns each level into a named FramePart placed by
 * ConstructionPositioning. It pairs those parts with the lanista figure frames from
 * getDynamicFrames and getLanista, then passes both and the size multiplier to the inherited
 * DrawableLayerGenerator.GenerateConstructionAnimation. GenerateBuilding instead loads numbered
 * drawable resources for one ConstructionType and adds them straight into an AnimationDrawable at
 * 500 ms per frame. The two context methods do the same layering for fixed scenery with one empty
 * dynamic frame. The class has no fields, so no state is kept between calls and every method
 * returns a newly built drawable.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.ConstructionType;
import com.dordenex.gladiatormanager.enums.HeritageType;
import com.dordenex.gladiatormanager.enums.Location;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.construction.Construction;
import com.dordenex.gladiatormanager.world.construction.ConstructionPositioning;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static factory methods. The class reaches the layer composer through
 * DrawableLayerGenerator.GenerateConstructionAnimation and feeds it arrays of FramePart and Frame
 * values.
 */
public class ConstructionAnimation extends DrawableLayerGenerator{

    /**
     * Shortest overload: draws the Capua estate with dynamic animations on and animateLibrary off.
     * A level 4 residence with a library upgrade therefore still shows the plain roman_fort sprite
     * through this entry point.
     */
    public static AnimationDrawable GenerateEncampment(Context context, Construction construction, Dominus dominus, int sizeMultiplier)
    {
        return GenerateEncampment(context, construction, dominus, sizeMultiplier, Location.Capua, true, false);
    }

    /**
     * Same defaults as above, except the caller chooses dynamicAnimations. With false, every part
     * built below passes 1 as its trailing count and getDynamicFrames returns a single Frame
     * instead of four.
     */
    public static AnimationDrawable GenerateEncampment(Context context, Construction construction, Dominus dominus, int sizeMultiplier, boolean dynamicAnimations)
    {
        return GenerateEncampment(context, construction, dominus, sizeMultiplier, Location.Capua, dynamicAnimations, false);
    }

    /**
     * Collects FramePart entries for the chosen location into frameParts, then delegates with the
     * lanista frames. The trailing FramePart argument is 4, 3 or 2 when dynamicAnimations is true
     * and 1 otherwise. Those numbers match how many numbered drawables GenerateBuilding loads for
     * the same name, for example stables_small_1 to _4, temple_1 to _2 and aqueduct_1 to _3.
     * construction and dominus are dereferenced without checks, so neither may be null.
     */
    public static AnimationDrawable GenerateEncampment(Context context, Construction construction, Dominus dominus, int sizeMultiplier, Location location, boolean dynamicAnimations, boolean animateLibrary)
    {
        // The list order is the order the parts reach GenerateConstructionAnimation. Back and
        // short wall pieces are added before the residence and training field, and front and long
        // pieces after them. Inserting a new building therefore also fixes its place in that
        // sequence.
        List<FramePart> frameParts = new ArrayList<>();
        // Each positioning below is fetched once from the construction before the location branch,
        // whatever the location. The four wall positionings are the exception: they are fetched
        // only inside the wall blocks, where the wall level is above 0.
        ConstructionPositioning officePositioning = ConstructionPositioning.getResidencePositioning(construction);
        ConstructionPositioning trainingFieldPositioning = ConstructionPositioning.getTrainingFieldPositioning(construction);
        ConstructionPositioning templePositioning = ConstructionPositioning.getTemplePositioning(construction);
        ConstructionPositioning medicusPositioning = ConstructionPositioning.getMedicusPositioning(construction);
        ConstructionPositioning minePositioning = ConstructionPositioning.getMinePositioning(construction);
        ConstructionPositioning blacksmithPositioning = ConstructionPositioning.getBlacksmithPositioning(construction);
        ConstructionPositioning stablesPositioning = ConstructionPositioning.getStablesPositioning(construction);
        ConstructionPositioning shrinePositioning = ConstructionPositioning.getShrinePositioning(construction);
        ConstructionPositioning aqueductPositioning = ConstructionPositioning.getAqueductPositioning(construction);
        ConstructionPositioning ariminiumCampPositioning = ConstructionPositioning.getAriminiumCampPositioning(construction);
        ConstructionPositioning workshopPositioning  = ConstructionPositioning.getWorkshopPositioning(construction);

        // A null location is handled exactly like Capua. Any location other than Capua or Ariminum
        // adds no parts here, so the result then holds only what getDynamicFrames supplies.
        if (location == null || location == Location.Capua) {

            // Wall level 1 selects the fence sprites and any higher level the brick sprites. Level
            // 0 or below adds no wall at all.
            if (construction.getWallLevel() > 0)
            {
                ConstructionPositioning backWallPositioning = ConstructionPositioning.getBackWallPositioning(construction);
                ConstructionPositioning shortWallPositioning = ConstructionPositioning.getShortWallPositioning(construction);
                // Wall pieces pass 1 as the trailing count even with dynamic animations on, unlike
                // most buildings.
                frameParts.add(new FramePart(construction.getWallLevel() == 1 ? "fence_back" : "brick_wall_back", 1, backWallPositioning.getX(), backWallPositioning.getY(), backWallPositioning.getWidth(), backWallPositioning.getHeight(), 1));
                frameParts.add(new FramePart(construction.getWallLevel() == 1 ? "fence_short" : "brick_wall_short", 1, shortWallPositioning.getX(), shortWallPositioning.getY(), shortWallPositioning.getWidth(), shortWallPositioning.getHeight(), 1));

            }

            // Residence levels 1 to 4 each map to their own sprite with a count of 4 when
            // animated. Every other value, including 0, negatives and anything above 4, falls to
            // the final else and shows encampment_small with a count of 2.
            if (construction.getResidenceLevel() == 1) {
                frameParts.add(new FramePart("encampment_large", 1, officePositioning.getX(), officePositioning.getY(), officePositioning.getWidth(), officePositioning.getHeight(), dynamicAnimations ? 4 : 1));
            } else if (construction.getResidenceLevel() == 2) {
                frameParts.add(new FramePart("bottega_encampment", 1, officePositioning.getX(), officePositioning.getY(), officePositioning.getWidth(), officePositioning.getHeight(), dynamicAnimations ? 4 : 1));
            } else if (construction.getResidenceLevel() == 3) {
                frameParts.add(new FramePart("roman_house", 1, officePositioning.getX(), officePositioning.getY(), officePositioning.getWidth(), officePositioning.getHeight(), dynamicAnimations ? 4 : 1));
            } else if (construction.getResidenceLevel() == 4) {
                // The library sprite needs both the upgrade on the construction and the
                // animateLibrary flag. The two shorter overloads pass false, so through them level
                // 4 always yields roman_fort.
                if (construction.hasLibraryUpgrade() && animateLibrary)
                    frameParts.add(new FramePart("roman_fort_library", 1, officePositioning.getX(), officePositioning.getY(), officePositioning.getWidth(), officePositioning.getHeight(), dynamicAnimations ? 4 : 1));
                else
                    frameParts.add(new FramePart("roman_fort", 1, officePositioning.getX(), officePositioning.getY(), officePositioning.getWidth(), officePositioning.getHeight(), dynamicAnimations ? 4 : 1));

            } else
                frameParts.add(new FramePart("encampment_small", 1, officePositioning.getX(), officePositioning.getY(), officePositioning.getWidth(), officePositioning.getHeight(), dynamicAnimations ? 2 : 1));

            // Level 0 draws bare dirt. This if is separate from the chain that follows, so a
            // training ground level below 0 or above 3 adds nothing to the list for that slot.
            if (construction.getTrainingGroundLevel() == 0)
                frameParts.add(new FramePart("dirt", 1, trainingFieldPositioning.getX(), trainingFieldPositioning.getY(), trainingFieldPositioning.getWidth(), trainingFieldPositioning.getHeight(), 1));

            if (construction.getTrainingGroundLevel() == 1)
                frameParts.add(new FramePart("practice_ground_small", 1, trainingFieldPositioning.getX(), trainingFieldPositioning.getY(), trainingFieldPositioning.getWidth(), trainingFieldPositioning.getHeight(), dynamicAnimations ? 4 : 1));
            else if (construction.getTrainingGroundLevel() == 2)
                frameParts.add(new FramePart("practice_ground_medium", 1, trainingFieldPositioning.getX(), trainingFieldPositioning.getY(), trainingFieldPositioning.getWidth(), trainingFieldPositioning.getHeight(), dynamicAnimations ? 4 : 1));
            else if (construction.getTrainingGroundLevel() == 3)
                frameParts.add(new FramePart("practice_ground_advanced", 1, trainingFieldPositioning.getX(), trainingFieldPositioning.getY(), trainingFieldPositioning.getWidth(), trainingFieldPositioning.getHeight(), dynamicAnimations ? 4 : 1));

            // Front and long pieces follow the same level rule as the back pieces: 1 gives fence
            // sprites and 2 or more gives brick.
            if (construction.getWallLevel() > 0)
            {
                ConstructionPositioning frontWallPositioning = ConstructionPositioning.getFrontWallPositioning(construction);
                ConstructionPositioning longWallPositioning = ConstructionPositioning.getLongWallPositioning(construction);
                frameParts.add(new FramePart(construction.getWallLevel() == 1 ? "fence_front" : "brick_wall_front", 1, frontWallPositioning.getX(), frontWallPositioning.getY(), frontWallPositioning.getWidth(), frontWallPositioning.getHeight(), 1));
                frameParts.add(new FramePart(construction.getWallLevel() == 1 ? "fence_long" : "brick_wall_long", 1, longWallPositioning.getX(), longWallPositioning.getY(), longWallPositioning.getWidth(), longWallPositioning.getHeight(), 1));

            }

            // Medicus slot: 0 is dirt, 1 and 2 are camps animated with a count of 4. Any other
            // level leaves the slot without a part.
            if (construction.getMedicusLevel() == 0)
                frameParts.add(new FramePart("dirt", 1, medicusPositioning.getX(), medicusPositioning.getY(), medicusPositioning.getWidth(), medicusPositioning.getHeight(), 1));

            if (construction.getMedicusLevel() == 1)
                frameParts.add(new FramePart("medicus_camp_small", 1, medicusPositioning.getX(), medicusPositioning.getY(), medicusPositioning.getWidth(), medicusPositioning.getHeight(), dynamicAnimations ? 4 : 1));

            if (construction.getMedicusLevel() == 2)
                frameParts.add(new FramePart("medicus_camp_medium", 1, medicusPositioning.getX(), medicusPositioning.getY(), medicusPositioning.getWidth(), medicusPositioning.getHeight(), dynamicAnimations ? 4 : 1));

            // Blacksmith slot: 0 is dirt, and levels 1 to 3 move from camp to building to bottega.
            // Levels outside 0 to 3 add nothing.
            if (construction.getBlacksmithLevel() == 0)
                frameParts.add(new FramePart("dirt", 1, blacksmithPositioning.getX(), blacksmithPositioning.getY(), blacksmithPositioning.getWidth(), blacksmithPositioning.getHeight(), 1));

            if (construction.getBlacksmithLevel() == 1)
                frameParts.add(new FramePart("blacksmith_camp_small", 1, blacksmithPositioning.getX(), blacksmithPositioning.getY(), blacksmithPositioning.getWidth(), blacksmithPositioning.getHeight(), dynamicAnimations ? 4 : 1));

            if (construction.getBlacksmithLevel() == 2)
                frameParts.add(new FramePart("blacksmith_building", 1, blacksmithPositioning.getX(), blacksmithPositioning.getY(), blacksmithPositioning.getWidth(), blacksmithPositioning.getHeight(), dynamicAnimations ? 4 : 1));

            if (construction.getBlacksmithLevel() == 3)
                frameParts.add(new FramePart("blacksmith_bottega", 1, blacksmithPositioning.getX(), blacksmithPositioning.getY(), blacksmithPositioning.getWidth(), blacksmithPositioning.getHeight(), dynamicAnimations ? 4 : 1));

            // Stables have only one built level here. A level of 2 or more adds no part.
            if (construction.getStablesLevel() == 0)
                frameParts.add(new FramePart("dirt", 1, stablesPositioning.getX(), stablesPositioning.getY(), stablesPositioning.getWidth(), stablesPositioning.getHeight(), 1));

            if (construction.getStablesLevel() == 1)
                frameParts.add(new FramePart("stables_small", 1, stablesPositioning.getX(), stablesPositioning.getY(), stablesPositioning.getWidth(), stablesPositioning.getHeight(), dynamicAnimations ? 4 : 1));

            // Temple: 0 is dirt and 1 is the temple. With animation on, the temple uses a count of
            // 2, matching temple_1 and temple_2 in GenerateBuilding.
            if (construction.getTempleLevel() == 0)
                frameParts.add(new FramePart("dirt", 1, templePositioning.getX(), templePositioning.getY(), templePositioning.getWidth(), templePositioning.getHeight(), 1));

            if (construction.getTempleLevel() == 1)
                frameParts.add(new FramePart("temple", 1, templePositioning.getX(), templePositioning.getY(), templePositioning.getWidth(), templePositioning.getHeight(), dynamicAnimations ? 2 : 1));

            // Unlike the other slots, mine level 0 shows mine_basic rather than dirt, always with
            // a count of 1. GenerateBuilding likewise returns a single mine_basic_1 frame for it.
            if (construction.getMineLevel() == 0)
                frameParts.add(new FramePart("mine_basic", 1, minePositioning.getX(), minePositioning.getY(), minePositioning.getWidth(), minePositioning.getHeight(), 1));

            if (construction.getMineLevel() == 1)
                frameParts.add(new FramePart("mine_small", 1, minePositioning.getX(), minePositioning.getY(), minePositioning.getWidth(), minePositioning.getHeight(), dynamicAnimations ? 2 : 1));
            else if (construction.getMineLevel() == 2)
                frameParts.add(new FramePart("mine_medium", 1, minePositioning.getX(), minePositioning.getY(), minePositioning.getWidth(), minePositioning.getHeight(), dynamicAnimations ? 4 : 1));
        }
        else if (location == Location.Ariminum)
        {
            // Ariminum camp levels sit one step behind Capua residence levels. 1 is
            // encampment_small, 2 encampment_large, 3 bottega_encampment, 4 roman_house and 5
            // roman_fort. Every other value, including 0, shows dirt, and this branch has no
            // library variant.
            if (construction.getAriminiumCampLevel() == 1)
                frameParts.add(new FramePart("encampment_small", 1, ariminiumCampPositioning.getX(), ariminiumCampPositioning.getY(), ariminiumCampPositioning.getWidth(), ariminiumCampPositioning.getHeight(), dynamicAnimations ? 2 : 1));
            else if (construction.getAriminiumCampLevel() == 2)
                frameParts.add(new FramePart("encampment_large", 1, ariminiumCampPositioning.getX(), ariminiumCampPositioning.getY(), ariminiumCampPositioning.getWidth(), ariminiumCampPositioning.getHeight(), dynamicAnimations ? 4 : 1));
            else if (construction.getAriminiumCampLevel() == 3)
                frameParts.add(new FramePart("bottega_encampment", 1, ariminiumCampPositioning.getX(), ariminiumCampPositioning.getY(), ariminiumCampPositioning.getWidth(), ariminiumCampPositioning.getHeight(), dynamicAnimations ? 4 : 1));
            else if (construction.getAriminiumCampLevel() == 4)
                frameParts.add(new FramePart("roman_house", 1, ariminiumCampPositioning.getX(), ariminiumCampPositioning.getY(), ariminiumCampPositioning.getWidth(), ariminiumCampPositioning.getHeight(), dynamicAnimations ? 4 : 1));
            else if (construction.getAriminiumCampLevel() == 5)
                frameParts.add(new FramePart("roman_fort", 1, ariminiumCampPositioning.getX(), ariminiumCampPositioning.getY(), ariminiumCampPositioning.getWidth(), ariminiumCampPositioning.getHeight(), dynamicAnimations ? 4 : 1));
            else   frameParts.add(new FramePart("dirt", 1, ariminiumCampPositioning.getX(), ariminiumCampPositioning.getY(), ariminiumCampPositioning.getWidth(), ariminiumCampPositioning.getHeight(), 1));

            // Shrine level 0 uses its own dirt_shrine sprite rather than the shared dirt. Level 1
            // shows the pantheon shrine with a count of 2.
            if (construction.getShrineLevel() == 0)
                frameParts.add(new FramePart("dirt_shrine", 1, shrinePositioning.getX(), shrinePositioning.getY(), shrinePositioning.getWidth(), shrinePositioning.getHeight(), 1));


            if (construction.getShrineLevel() == 1)
                frameParts.add(new FramePart("pantheon_shrine", 1, shrinePositioning.getX(), shrinePositioning.getY(), shrinePositioning.getWidth(), shrinePositioning.getHeight(), dynamicAnimations ? 2 : 1));


            // The workshop passes 1 at both levels, so it has a single frame even when dynamic
            // animations are on.
            if (construction.getWorkshopLevel() == 0)
                frameParts.add(new FramePart("dirt", 1, workshopPositioning.getX(), workshopPositioning.getY(), workshopPositioning.getWidth(), workshopPositioning.getHeight(), 1));

            if (construction.getWorkshopLevel() == 1)
                frameParts.add(new FramePart("workshop", 1, workshopPositioning.getX(), workshopPositioning.getY(), workshopPositioning.getWidth(), workshopPositioning.getHeight(), 1));

            // Aqueduct is the one part with a count of 3 when animated: 0 is dirt, 1 the aqueduct,
            // and other levels add nothing.
            if (construction.getAqueductLevel() == 0)
                frameParts.add(new FramePart("dirt", 1, aqueductPositioning.getX(), aqueductPositioning.getY(), aqueductPositioning.getWidth(), aqueductPositioning.getHeight(), 1));
            else if (construction.getAqueductLevel() == 1)
                frameParts.add(new FramePart("aqueduct", 1, aqueductPositioning.getX(), aqueductPositioning.getY(), aqueductPositioning.getWidth(), aqueductPositioning.getHeight(), dynamicAnimations ? 3 : 1));

        }


        // Only a Player supplies the female flag; any other Dominus keeps false. The flag only
        // changes the result for heritage types that getLanista does not give their own suffix.
        boolean isFemale = false;

        if (dominus instanceof Player)
            isFemale = ((Player) dominus).isFemale();

        // The list is copied into an array sized to it. The lanista frames depend on location,
        // heritage, dynamicAnimations and isFemale, but not on any building level.
        return DrawableLayerGenerator.GenerateConstructionAnimation(getDynamicFrames(location, dominus.getHeritageType(), dynamicAnimations, isFemale), frameParts.toArray(new FramePart[frameParts.size()]), context, sizeMultiplier);
    }

    /**
     * Builds a preview animation for one building type straight from drawable resources, with no
     * positioning or layering. A call yields one of three shapes: null for levels the type treats
     * as absent, a filled AnimationDrawable, or the same AnimationDrawable with no frames when a
     * level matches no branch or the type has no case. Callers must handle all three.
     * constructionType must be non-null, because switching on a null enum throws
     * NullPointerException.
     */
    public static AnimationDrawable GenerateBuilding(Context context, Construction construction, Dominus dominus, ConstructionType constructionType)
    {
        // This is created before the switch, so every case can add to it. Paths that leave through
        // break return it from the last line, filled or empty.
        AnimationDrawable animation = new AnimationDrawable();
        // These four locals are temporaries shared by every case; a frame loaded in one case never
        // carries over, because each case returns or breaks.
        Drawable frame1;
        Drawable frame2;
        Drawable frame3;
        Drawable frame4;
        switch (constructionType)
        {
            case BathHouse:
                // Bath house: level 1 returns one still frame and level 0 returns null. Any other
                // level reaches the break and returns the empty animation.
                if (construction.getBathHouseLevel() == 1)
                {
                    frame1 = context.getDrawable(R.drawable.bathhouse);
                    // Turning off bitmap filtering keeps pixel edges sharp when the drawable is
                    // scaled. Every frame loaded in this method does the same before it is added.
                    frame1.setFilterBitmap(false);
                    // AnimationDrawable.addFrame takes the duration in milliseconds, so each frame
                    // here lasts 500 ms. That differs from the 400 passed to the Frame objects in
                    // getDynamicFrames.
                    animation.addFrame(frame1, 500);

                    return animation;
                }
                else if (construction.getBathHouseLevel() == 0)
                {
                    return null;
                }

                break;
            case Stables:
                // Only stables level 1 has artwork, as four frames. Every other level, including
                // 0, returns null, so this case never returns the empty animation.
                if (construction.getStablesLevel() == 1)
                {
                    frame1 = context.getDrawable(R.drawable.stables_small_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    frame2 = context.getDrawable(R.drawable.stables_small_2);
                    frame2.setFilterBitmap(false);
                    animation.addFrame(frame2, 500);

                    frame3 = context.getDrawable(R.drawable.stables_small_3);
                    frame3.setFilterBitmap(false);
                    animation.addFrame(frame3, 500);

                    frame4 = context.getDrawable(R.drawable.stables_small_4);
                    frame4.setFilterBitmap(false);
                    animation.addFrame(frame4, 500);

                    return animation;
                }
                else
                {
                    return null;
                }
            case Blacksmith:
                // Levels 1 and 2 have no return of their own. Their four frames are added, the
                // later checks for 3 and 0 fail, and control reaches the break, so the last line
                // returns that four-frame animation. The level checks exclude each other, so
                // frames from two levels never mix.
                if (construction.getBlacksmithLevel() == 1)
                {
                    frame1 = context.getDrawable(R.drawable.blacksmith_camp_small_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    frame2 = context.getDrawable(R.drawable.blacksmith_camp_small_2);
                    frame2.setFilterBitmap(false);
                    animation.addFrame(frame2, 500);

                    frame3 = context.getDrawable(R.drawable.blacksmith_camp_small_3);
                    frame3.setFilterBitmap(false);
                    animation.addFrame(frame3, 500);

                    frame4 = context.getDrawable(R.drawable.blacksmith_camp_small_4);
                    frame4.setFilterBitmap(false);
                    animation.addFrame(frame4, 500);
                }

                if (construction.getBlacksmithLevel() == 2)
                {
                    frame1 = context.getDrawable(R.drawable.blacksmith_building_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    frame2 = context.getDrawable(R.drawable.blacksmith_building_2);
                    frame2.setFilterBitmap(false);
                    animation.addFrame(frame2, 500);

                    frame3 = context.getDrawable(R.drawable.blacksmith_building_3);
                    frame3.setFilterBitmap(false);
                    animation.addFrame(frame3, 500);

                    frame4 = context.getDrawable(R.drawable.blacksmith_building_4);
                    frame4.setFilterBitmap(false);
                    animation.addFrame(frame4, 500);
                }
                // Level 3 returns its bottega frames directly and level 0 returns null. Any other
                // level adds nothing and returns the empty animation.
                if (construction.getBlacksmithLevel() == 3)
                {
                    frame1 = context.getDrawable(R.drawable.blacksmith_bottega_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    frame2 = context.getDrawable(R.drawable.blacksmith_bottega_2);
                    frame2.setFilterBitmap(false);
                    animation.addFrame(frame2, 500);

                    frame3 = context.getDrawable(R.drawable.blacksmith_bottega_3);
                    frame3.setFilterBitmap(false);
                    animation.addFrame(frame3, 500);

                    frame4 = context.getDrawable(R.drawable.blacksmith_bottega_4);
                    frame4.setFilterBitmap(false);
                    animation.addFrame(frame4, 500);

                    return animation;
                }
                else if (construction.getBlacksmithLevel() == 0)
                {
                    return null;
                }

                break;
            case Tavern:
                // Tavern follows the bath house pattern: 1 is one still frame, 0 is null, and
                // anything else is the empty animation.
                if (construction.getTavernLevel() == 1)
                {
                    frame1 = context.getDrawable(R.drawable.tavern);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    return animation;
                }
                else if (construction.getTavernLevel() == 0)
                {
                    return null;
                }

                break;
            case Wall:
                // Level 1 adds only the fence front frame; the level 2 and level 0 checks then
                // fail, so it leaves through the break with that one frame. Level 2 returns the
                // brick front frame and level 0 returns null. Only the front piece is previewed,
                // not the back, short or long pieces that GenerateEncampment places.
                if (construction.getWallLevel() == 1)
                {
                    frame1 = context.getDrawable(R.drawable.fence_front_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);
                }
                if (construction.getWallLevel() == 2)
                {
                    frame1 = context.getDrawable(R.drawable.brick_wall_front_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    return animation;
                }
                else if (construction.getWallLevel() == 0)
                {
                    return null;
                }

                break;
            case Residence:
                // Here level 0 is not null but the two-frame small encampment, the sprite
                // GenerateEncampment also uses for a level 0 residence. Levels 1 to 4 return four
                // frames each. Any other value, negative or above 4, breaks and returns the empty
                // animation, whereas GenerateEncampment would draw encampment_small for it.
                if (construction.getResidenceLevel() == 0)
                {
                    frame1 = context.getDrawable(R.drawable.encampment_small_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    frame2 = context.getDrawable(R.drawable.encampment_small_2);
                    frame2.setFilterBitmap(false);
                    animation.addFrame(frame2, 500);

                    return animation;
                }
                if (construction.getResidenceLevel() == 1)
                {
                    frame1 = context.getDrawable(R.drawable.encampment_large_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    frame2 = context.getDrawable(R.drawable.encampment_large_2);
                    frame2.setFilterBitmap(false);
                    animation.addFrame(frame2, 500);

                    frame3 = context.getDrawable(R.drawable.encampment_large_3);
                    frame3.setFilterBitmap(false);
                    animation.addFrame(frame3, 500);

                    frame4 = context.getDrawable(R.drawable.encampment_large_4);
                    frame4.setFilterBitmap(false);
                    animation.addFrame(frame4, 500);

                    return animation;
                }
                else if (construction.getResidenceLevel() == 2)
                {
                    frame1 = context.getDrawable(R.drawable.bottega_encampment_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    frame2 = context.getDrawable(R.drawable.bottega_encampment_2);
                    frame2.setFilterBitmap(false);
                    animation.addFrame(frame2, 500);

                    frame3 = context.getDrawable(R.drawable.bottega_encampment_3);
                    frame3.setFilterBitmap(false);
                    animation.addFrame(frame3, 500);

                    frame4 = context.getDrawable(R.drawable.bottega_encampment_4);
                    frame4.setFilterBitmap(false);
                    animation.addFrame(frame4, 500);

                    return animation;
                }
                else if (construction.getResidenceLevel() == 3)
                {
                    frame1 = context.getDrawable(R.drawable.roman_house_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    frame2 = context.getDrawable(R.drawable.roman_house_2);
                    frame2.setFilterBitmap(false);
                    animation.addFrame(frame2, 500);

                    frame3 = context.getDrawable(R.drawable.roman_house_3);
                    frame3.setFilterBitmap(false);
                    animation.addFrame(frame3, 500);

                    frame4 = context.getDrawable(R.drawable.roman_house_4);
                    frame4.setFilterBitmap(false);
                    animation.addFrame(frame4, 500);

                    return animation;
                }
                else if (construction.getResidenceLevel() == 4)
                {
                    // Unlike GenerateEncampment, the library variant here depends only on
                    // hasLibraryUpgrade; there is no animateLibrary flag to switch it off.
                    if (construction.hasLibraryUpgrade())
                    {
                        frame1 = context.getDrawable(R.drawable.roman_fort_library_1);
                        frame1.setFilterBitmap(false);
                        animation.addFrame(frame1, 500);

                        frame2 = context.getDrawable(R.drawable.roman_fort_library_2);
                        frame2.setFilterBitmap(false);
                        animation.addFrame(frame2, 500);

                        frame3 = context.getDrawable(R.drawable.roman_fort_library_3);
                        frame3.setFilterBitmap(false);
                        animation.addFrame(frame3, 500);

                        frame4 = context.getDrawable(R.drawable.roman_fort_library_4);
                        frame4.setFilterBitmap(false);
                        animation.addFrame(frame4, 500);

                        return animation;
                    }
                    else
                    {
                        frame1 = context.getDrawable(R.drawable.roman_fort_1);
                        frame1.setFilterBitmap(false);
                        animation.addFrame(frame1, 500);

                        frame2 = context.getDrawable(R.drawable.roman_fort_2);
                        frame2.setFilterBitmap(false);
                        animation.addFrame(frame2, 500);

                        frame3 = context.getDrawable(R.drawable.roman_fort_3);
                        frame3.setFilterBitmap(false);
                        animation.addFrame(frame3, 500);

                        frame4 = context.getDrawable(R.drawable.roman_fort_4);
                        frame4.setFilterBitmap(false);
                        animation.addFrame(frame4, 500);

                        return animation;
                    }

                }
                break;
            case TrainingField:
                // Level 0 returns null before the level chain and 1 to 3 return four frames each.
                // Any other value breaks and returns the empty animation.
                if (construction.getTrainingGroundLevel() == 0)
                    return null;
                if (construction.getTrainingGroundLevel() == 1)
                {
                    frame1 = context.getDrawable(R.drawable.practice_ground_small_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    frame2 = context.getDrawable(R.drawable.practice_ground_small_2);
                    frame2.setFilterBitmap(false);
                    animation.addFrame(frame2, 500);

                    frame3 = context.getDrawable(R.drawable.practice_ground_small_3);
                    frame3.setFilterBitmap(false);
                    animation.addFrame(frame3, 500);

                    frame4 = context.getDrawable(R.drawable.practice_ground_small_4);
                    frame4.setFilterBitmap(false);
                    animation.addFrame(frame4, 500);

                    return animation;
                }
                else if (construction.getTrainingGroundLevel() == 2)
                {
                    frame1 = context.getDrawable(R.drawable.practice_ground_medium_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    frame2 = context.getDrawable(R.drawable.practice_ground_medium_2);
                    frame2.setFilterBitmap(false);
                    animation.addFrame(frame2, 500);

                    frame3 = context.getDrawable(R.drawable.practice_ground_medium_3);
                    frame3.setFilterBitmap(false);
                    animation.addFrame(frame3, 500);

                    frame4 = context.getDrawable(R.drawable.practice_ground_medium_4);
                    frame4.setFilterBitmap(false);
                    animation.addFrame(frame4, 500);

                    return animation;
                }
                else if (construction.getTrainingGroundLevel() == 3)
                {
                    frame1 = context.getDrawable(R.drawable.practice_ground_advanced_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    frame2 = context.getDrawable(R.drawable.practice_ground_advanced_2);
                    frame2.setFilterBitmap(false);
                    animation.addFrame(frame2, 500);

                    frame3 = context.getDrawable(R.drawable.practice_ground_advanced_3);
                    frame3.setFilterBitmap(false);
                    animation.addFrame(frame3, 500);

                    frame4 = context.getDrawable(R.drawable.practice_ground_advanced_4);
                    frame4.setFilterBitmap(false);
                    animation.addFrame(frame4, 500);

                    return animation;
                }
                break;
            case RomeMansion:
                // Both mansion levels are single still frames. This case has no null return, so
                // level 0 and every level other than 1 and 2 come back as the empty animation.
                if (construction.getMansionLevel() == 1)
                {
                    frame1 = context.getDrawable(R.drawable.mansion_small);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    return animation;
                }
                else if (construction.getMansionLevel() == 2)
                {
                    frame1 = context.getDrawable(R.drawable.mansion);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    return animation;
                }
                break;
            case Medicus:
                // Level 0 returns null first. Level 1 has no return: its four frames are added,
                // the level 2 check fails, and the break returns them. Level 2 returns its frames
                // directly.
                if (construction.getMedicusLevel() == 0)
                    return null;
                if (construction.getMedicusLevel() == 1)
                {
                    frame1 = context.getDrawable(R.drawable.medicus_camp_small_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    frame2 = context.getDrawable(R.drawable.medicus_camp_small_2);
                    frame2.setFilterBitmap(false);
                    animation.addFrame(frame2, 500);

                    frame3 = context.getDrawable(R.drawable.medicus_camp_small_3);
                    frame3.setFilterBitmap(false);
                    animation.addFrame(frame3, 500);

                    frame4 = context.getDrawable(R.drawable.medicus_camp_small_4);
                    frame4.setFilterBitmap(false);
                    animation.addFrame(frame4, 500);
                }
                if (construction.getMedicusLevel() == 2)
                {
                    frame1 = context.getDrawable(R.drawable.medicus_camp_medium_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    frame2 = context.getDrawable(R.drawable.medicus_camp_medium_2);
                    frame2.setFilterBitmap(false);
                    animation.addFrame(frame2, 500);

                    frame3 = context.getDrawable(R.drawable.medicus_camp_medium_3);
                    frame3.setFilterBitmap(false);
                    animation.addFrame(frame3, 500);

                    frame4 = context.getDrawable(R.drawable.medicus_camp_medium_4);
                    frame4.setFilterBitmap(false);
                    animation.addFrame(frame4, 500);

                    return animation;
                }

                break;
            case Mine:
                // Mine level 0 is shown rather than null, as one mine_basic frame. Levels 1 and 2
                // return two and four frames, the same counts GenerateEncampment passes for them.
                if (construction.getMineLevel() == 0)
                {
                    frame1 = context.getDrawable(R.drawable.mine_basic_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    return animation;
                }
                else if (construction.getMineLevel() == 1)
                {
                    frame1 = context.getDrawable(R.drawable.mine_small_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    frame2 = context.getDrawable(R.drawable.mine_small_2);
                    frame2.setFilterBitmap(false);
                    animation.addFrame(frame2, 500);

                    return animation;
                }
                else if (construction.getMineLevel() == 2)
                {
                    frame1 = context.getDrawable(R.drawable.mine_medium_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    frame2 = context.getDrawable(R.drawable.mine_medium_2);
                    frame2.setFilterBitmap(false);
                    animation.addFrame(frame2, 500);

                    frame3 = context.getDrawable(R.drawable.mine_medium_3);
                    frame3.setFilterBitmap(false);
                    animation.addFrame(frame3, 500);

                    frame4 = context.getDrawable(R.drawable.mine_medium_4);
                    frame4.setFilterBitmap(false);
                    animation.addFrame(frame4, 500);

                    return animation;
                }

                break;
            case Temple:
                // Temple level 0 returns null and level 1 returns two frames. Other levels return
                // the empty animation.
                if (construction.getTempleLevel() == 0)
                    return null;
                if (construction.getTempleLevel() == 1)
                {
                    frame1 = context.getDrawable(R.drawable.temple_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    frame2 = context.getDrawable(R.drawable.temple_2);
                    frame2.setFilterBitmap(false);
                    animation.addFrame(frame2, 500);

                    return animation;
                }

                break;
            case AriminiumCamp:
                // Levels 1 to 4 reuse the residence sprites in the same shifted order
                // GenerateEncampment uses for Ariminum. Level 5, which the encampment draws as
                // roman_fort, has no branch here, so it and level 0 return the empty animation.
                if (construction.getAriminiumCampLevel() == 1)
                {
                    frame1 = context.getDrawable(R.drawable.encampment_small_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    frame2 = context.getDrawable(R.drawable.encampment_small_2);
                    frame2.setFilterBitmap(false);
                    animation.addFrame(frame2, 500);

                    return animation;
                } else if (construction.getAriminiumCampLevel() == 2)
                {
                    frame1 = context.getDrawable(R.drawable.encampment_large_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    frame2 = context.getDrawable(R.drawable.encampment_large_2);
                    frame2.setFilterBitmap(false);
                    animation.addFrame(frame2, 500);

                    frame3 = context.getDrawable(R.drawable.encampment_large_3);
                    frame3.setFilterBitmap(false);
                    animation.addFrame(frame3, 500);

                    frame4 = context.getDrawable(R.drawable.encampment_large_4);
                    frame4.setFilterBitmap(false);
                    animation.addFrame(frame4, 500);

                    return animation;
                }
                else if (construction.getAriminiumCampLevel() == 3)
                {
                    frame1 = context.getDrawable(R.drawable.bottega_encampment_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    frame2 = context.getDrawable(R.drawable.bottega_encampment_2);
                    frame2.setFilterBitmap(false);
                    animation.addFrame(frame2, 500);

                    frame3 = context.getDrawable(R.drawable.bottega_encampment_3);
                    frame3.setFilterBitmap(false);
                    animation.addFrame(frame3, 500);

                    frame4 = context.getDrawable(R.drawable.bottega_encampment_4);
                    frame4.setFilterBitmap(false);
                    animation.addFrame(frame4, 500);

                    return animation;
                }
                else if (construction.getAriminiumCampLevel() == 4)
                {
                    frame1 = context.getDrawable(R.drawable.roman_house_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    frame2 = context.getDrawable(R.drawable.roman_house_2);
                    frame2.setFilterBitmap(false);
                    animation.addFrame(frame2, 500);

                    frame3 = context.getDrawable(R.drawable.roman_house_3);
                    frame3.setFilterBitmap(false);
                    animation.addFrame(frame3, 500);

                    frame4 = context.getDrawable(R.drawable.roman_house_4);
                    frame4.setFilterBitmap(false);
                    animation.addFrame(frame4, 500);

                    return animation;
                }
                break;
            case Shrine:
                // Level 0 adds a single dirt_shrine frame and reaches the break, so it returns
                // that frame rather than null. Level 1 returns two pantheon frames, and other
                // levels return the empty animation.
                if (construction.getShrineLevel() == 0)
                {
                    frame1 = context.getDrawable(R.drawable.dirt_shrine_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);
                }

                if (construction.getShrineLevel() == 1)
                {
                    frame1 = context.getDrawable(R.drawable.pantheon_shrine_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    frame2 = context.getDrawable(R.drawable.pantheon_shrine_2);
                    frame2.setFilterBitmap(false);
                    animation.addFrame(frame2, 500);

                    return animation;
                }
                break;
            case Aqueduct:
                // Level 0 returns null and level 1 returns three frames, matching the count of 3
                // GenerateEncampment passes for the aqueduct.
                if (construction.getAqueductLevel() == 0)
                    return null;
                if (construction.getAqueductLevel() == 1)
                {
                    frame1 = context.getDrawable(R.drawable.aqueduct_1);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    frame2 = context.getDrawable(R.drawable.aqueduct_2);
                    frame2.setFilterBitmap(false);
                    animation.addFrame(frame2, 500);

                    frame3 = context.getDrawable(R.drawable.aqueduct_3);
                    frame3.setFilterBitmap(false);
                    animation.addFrame(frame3, 500);

                    return animation;
                }

                break;
            case GuardTower:
                // GenerateEncampment adds no part for the guard tower; this case is its only
                // picture. 0 is null and 1 is a single still frame.
                if (construction.getGuardTowerLevel() == 0)
                    return null;
                if (construction.getGuardTowerLevel() == 1)
                {
                    frame1 = context.getDrawable(R.drawable.guard_tower_big);
                    frame1.setFilterBitmap(false);
                    animation.addFrame(frame1, 500);

                    return animation;
                }

                break;

            case Workshop:
                    // Level 0 returns null and level 1 one still frame. Any other level breaks to
                    // the empty animation.
                    if (construction.getWorkshopLevel() == 0)
                        return null;
                    if (construction.getWorkshopLevel() == 1)
                    {
                        frame1 = context.getDrawable(R.drawable.workshop);
                        frame1.setFilterBitmap(false);
                        animation.addFrame(frame1, 500);

                        return animation;
                    }

                    break;
            }


        // Reached after every break and for any ConstructionType without a case. The animation
        // holds whatever frames were added before the break, possibly none.
        return animation;

    }

    /**
     * Builds the Frame array for the lanista figure from four part lists, one per pose index. Each
     * list holds the getLanista part for its index when the location is Capua or null, and stays
     * empty otherwise. With dynamicAnimations false only the first list is wrapped, giving one
     * Frame; with true all four become Frames 1 to 4, each passed 400. For Ariminum the result is
     * one or four Frames whose part arrays are empty.
     */
    private static Frame[] getDynamicFrames(Location location, HeritageType heritageType, boolean dynamicAnimations, boolean isFemale )
    {
        List<FramePart> dynamicFrameParts = new ArrayList<>();
        List<FramePart> dynamicFrameParts2 = new ArrayList<>();
        List<FramePart> dynamicFrameParts3 = new ArrayList<>();
        List<FramePart> dynamicFrameParts4 = new ArrayList<>();

        if (location == null || location == Location.Capua)
        {

            dynamicFrameParts.add(getLanista(1, heritageType, isFemale));
            dynamicFrameParts2.add(getLanista(2, heritageType, isFemale));
            dynamicFrameParts3.add(getLanista(3, heritageType, isFemale));
            dynamicFrameParts4.add(getLanista(4, heritageType, isFemale));

        }

        // Frame n carries lanista pose n, so the index given to each Frame lines up with the index
        // passed to getLanista above.
        if (!dynamicAnimations)
            return new Frame[] {
                    new Frame(1, dynamicFrameParts.toArray(new FramePart[dynamicFrameParts.size()]), 400)
            };
        else
            return new Frame[] {
                    new Frame(1, dynamicFrameParts.toArray(new FramePart[dynamicFrameParts.size()]), 400),
                    new Frame(2, dynamicFrameParts2.toArray(new FramePart[dynamicFrameParts2.size()]), 400),
                    new Frame(3, dynamicFrameParts3.toArray(new FramePart[dynamicFrameParts3.size()]), 400),
                    new Frame(4, dynamicFrameParts4.toArray(new FramePart[dynamicFrameParts4.size()]), 400)
            };

    }

    /**
     * Builds one lanista FramePart by looking up its placement for the index and joining
     * "lanista", a heritage suffix, "_" and a pose number. Celtic, Punic and Greek always get
     * their own suffix, whatever isFemale says. Any other heritage gets "_roman_female" when
     * isFemale is true and no suffix otherwise. Examples: Greek with index 3 gives
     * lanista_greek_3; another heritage, female, index 2 gives lanista_roman_female_2; the same
     * male at index 1 gives lanista_1.
     */
    private static FramePart getLanista(int index, HeritageType heritage, boolean isFemale)
    {
        // The positioning is looked up with the raw index, not the mapped pose number. Indices
        // that share a sprite below are still placed separately.
        ConstructionPositioning c = ConstructionPositioning.getLanistaPosition(index);

        String lanistaIndex = "1";

        // Indices 1 to 4 map to themselves and 6, 7 and 8 all share pose 5. Index 5, and any other
        // unlisted value, falls to default and uses pose 1. getDynamicFrames passes only 1 to 4.
        switch(index)
        {
            case 1:
            default:
                lanistaIndex = "1";
                break;
            case 2:
                lanistaIndex = "2";
                break;
            case 3:
                lanistaIndex = "3";
                break;
            case 4:
                lanistaIndex = "4";
                break;
            case 6:
                lanistaIndex = "5";
                break;
            case 7:
                lanistaIndex = "5";
                break;
            case 8:
                lanistaIndex = "5";
                break;

        }

        String name = "lanista";

        String heritageName = "";

        if (heritage == HeritageType.Celtic)
            heritageName = "_celtic";
        else if (heritage == HeritageType.Punic)
            heritageName = "_punic";
        else if (heritage == HeritageType.Greek)
            heritageName = "_greek";
        else if (isFemale)
            heritageName = "_roman_female";

        // The trailing count is fixed at 2 for every lanista part, whether or not dynamic
        // animations are on.
        FramePart part = new FramePart(name + heritageName + "_" + lanistaIndex, 1, c.getX(), c.getY(), c.getWidth(), c.getHeight(), 2);

        return  part;
    }



    /**
     * Builds fixed scenery that reads no construction or dominus: the campo_di_grano and pasture
     * parts, each with a count of 1.
     */
    public static AnimationDrawable GenerateContextLeftBuildings(Context context, int sizeMultiplier)
    {
        List<FramePart> frameparts = new ArrayList<>();
        ConstructionPositioning p = ConstructionPositioning.getContextFarmPosition();
        FramePart farm = new FramePart("campo_di_grano", 1, p.getX(), p.getY(), p.getWidth(), p.getHeight(),1);
        frameparts.add(farm);

        ConstructionPositioning p2 = ConstructionPositioning.getContextPasturePosition();
        FramePart pasture = new FramePart("pasture", 1, p2.getX(), p2.getY(), p2.getWidth(), p2.getHeight(),1);
        frameparts.add(pasture);

        // A single Frame with an empty part array stands in for the dynamic layer, so
        // GenerateConstructionAnimation still receives one frame while all content comes from the
        // static parts.
        return DrawableLayerGenerator.GenerateConstructionAnimation(new Frame[] { new Frame(1,new FramePart[] {}, 400) }, frameparts.toArray(new FramePart[frameparts.size()]), context, sizeMultiplier);

    }

    /**
     * Same pattern as the left side, with five market parts appended in a fixed order: bottega,
     * vase_vendor, bread_vendor, fruit_vendor, then vendor. Each has a count of 1 and its own
     * context positioning.
     */
    public static AnimationDrawable GenerateContextRightBuildings(Context context, int sizeMultiplier)
    {
        List<FramePart> frameparts = new ArrayList<>();

        ConstructionPositioning p = ConstructionPositioning.getContextBotegaPosition();
        FramePart bottega = new FramePart("bottega", 1, p.getX(), p.getY(), p.getWidth(), p.getHeight(),1);
        frameparts.add(bottega);

        ConstructionPositioning p2 = ConstructionPositioning.getContextVaseVendorPosition();
        FramePart vaseVendor = new FramePart("vase_vendor", 1, p2.getX(), p2.getY(), p2.getWidth(), p2.getHeight(),1);
        frameparts.add(vaseVendor);

        ConstructionPositioning p3 = ConstructionPositioning.getContextBreadVendorPosition();
        FramePart breadVendor = new FramePart("bread_vendor", 1, p3.getX(), p3.getY(), p3.getWidth(), p3.getHeight(),1);
        frameparts.add(breadVendor);

        ConstructionPositioning p4 = ConstructionPositioning.getContextFruitVendorPosition();
        FramePart fruitVendor = new FramePart("fruit_vendor", 1, p4.getX(), p4.getY(), p4.getWidth(), p4.getHeight(),1);
        frameparts.add(fruitVendor);

        ConstructionPositioning p5 = ConstructionPositioning.getContextVendorPosition();
        FramePart vendor = new FramePart("vendor", 1, p5.getX(), p5.getY(), p5.getWidth(), p5.getHeight(),1);
        frameparts.add(vendor);

        // As on the left side, the one Frame with no parts is the whole dynamic layer, so the
        // result depends only on context and sizeMultiplier.
        return DrawableLayerGenerator.GenerateConstructionAnimation(new Frame[] { new Frame(1,new FramePart[] {}, 400) }, frameparts.toArray(new FramePart[frameparts.size()]), context, sizeMultiplier);

    }



}

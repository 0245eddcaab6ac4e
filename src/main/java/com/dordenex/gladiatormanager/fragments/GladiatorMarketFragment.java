/*
 * Shows a market scene in which up to five combatants from a parcelled list are drawn as animated
 * idle figures that can be inspected and bought. newInstance packs the arguments, onCreate reads
 * them back, and onViewCreated builds the scene through drawUi, which picks a backdrop by screen
 * size and shows either a cage or a tappable salesman depending on the page number. Tapping a
 * figure calls gladSelected with its 1-based slot, which moves an arrow, fills a detail card with
 * price, lock state and an info button, and has the salesman remark on the choice. Tapping the
 * backdrop passes 0, which clears the selection. buyGladiator charges the player, removes the
 * bought entry from mCombatants and redraws, so the fields selectedGlad, discount, salesman_status
 * and root carry state between these calls.
 */
package com.dordenex.gladiatormanager.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.InfoActivity;
import com.dordenex.gladiatormanager.animations.AnimationFactory;
import com.dordenex.gladiatormanager.animations.MarketAnimation;
import com.dordenex.gladiatormanager.common.ActivityHelper;
import com.dordenex.gladiatormanager.common.CombatantInfo;
import com.dordenex.gladiatormanager.common.DebouncedClickListener;
import com.dordenex.gladiatormanager.common.TextHelper;
import com.dordenex.gladiatormanager.enums.ListType;
import com.dordenex.gladiatormanager.enums.MultiplayerActionType;
import com.dordenex.gladiatormanager.enums.OriginType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.Trait;

import java.util.ArrayList;
import java.util.Random;

public class GladiatorMarketFragment extends Fragment {
    private static final String ARG_ID = "id";
    /**
     * Page number from the arguments: 1 draws the cage layout, and any other value draws the
     * salesman layout.
     */
    int mNum;
    /**
     * List order decides the slot each combatant takes. Buying removes an entry, so on redraw
     * later entries move one slot forward.
     */
    ArrayList<CombatantInfo> mCombatants;
    /**
     * Null while nothing is picked. gladSelected sets it, and both the info listener and
     * buyGladiator read it when they run, not when they were registered.
     */
    CombatantInfo selectedGlad;
    /**
     * Captured by the first drawUi call and reused for every later lookup, including redraws
     * started from a button click.
     */
    View root;
    /**
     * Counts taps on the salesman to drive his lines. drawUi sets it to 2 after week 3, so the
     * first-tap greeting is skipped.
     */
    int salesman_status = 0;
    /**
     * Stays 0 until the salesman is tapped enough, then becomes 10. Both the shown price and the
     * charged price subtract it, so they always agree.
     */
    int discount = 0;
    ListType listType;

    /**
     * The list type is stored as its string form and parsed back with valueOf in onCreate, so the
     * two must round-trip.
     */
    public static GladiatorMarketFragment newInstance(int num, ArrayList<CombatantInfo> combatants, ListType listType) {
        GladiatorMarketFragment f = new GladiatorMarketFragment();

        Bundle args = new Bundle();
        args.putInt("num", num);
        args.putParcelableArrayList("combatants",combatants);
        args.putString("listType",listType.toString());
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments the fragment falls back to page 1, a null list and the OVERVIEW list
        // type.
        mNum = getArguments() != null ? getArguments().getInt("num") : 1;
        mCombatants = getArguments() != null ? getArguments().getParcelableArrayList("combatants") : null;
        listType = getArguments() != null ? ListType.valueOf(getArguments().getString("listType")) : ListType.OVERVIEW;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // If there is no combatant list, nothing is drawn and no click listeners are attached.
        if (mCombatants != null)
        {
            drawUi(view);
        }
    }

    private void drawUi(View v)
    {
        // Only the first call keeps its view. Later calls, such as the one from buyGladiator that
        // passes the clicked buy button, ignore the argument and keep using root.
        if (root == null)
        {
            root = v;
        }


        Player player = ((GladiatorApp) getActivity().getApplicationContext()).getPlayerState();
        ImageView cage = root.findViewById(R.id.cage);
        ImageView salesman = root.findViewById(R.id.salesman);
        TextView salesmanText = root.findViewById(R.id.salesman_text);
        FrameLayout speechBubble = root.findViewById(R.id.speech_bubble);
        ImageView background = root.findViewById(R.id.background);
        // Raw pixel size and density are read so the backdrop choice below can compare pixel
        // dimensions with a density-scaled threshold.
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        float screenDensity = displayMetrics.density;

        if (mNum == 1)
        {
            ImageView marketBuildingLeft = root.findViewById(R.id.market_building_left);
            marketBuildingLeft.setImageResource(R.drawable.market_building_left_2);
            // Turning off bitmap filtering scales the sprite by nearest neighbour, so pixel art
            // keeps hard edges. The same call recurs for every drawable below.
            marketBuildingLeft.getDrawable().setFilterBitmap(false);

            // Width plus height in pixels is compared with 2000 scaled by density. For example,
            // 1080x1920 at density 3 gives 3000 against 6000 and takes the small image, while
            // 2560x1600 at density 1.5 gives 4160 against 3000 and takes the large one.
            if (screenWidth + screenHeight > 2000 * screenDensity)
            {
                background.setImageResource(R.drawable.slave_market_main_2_large);
                background.getDrawable().setFilterBitmap(false);
                // The large image gets a fixed 1185 by 444 dp size, centred in its FrameLayout.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ActivityHelper.dpToPx(1185,getResources()),ActivityHelper.dpToPx(444,getResources()));
                params.gravity = Gravity.CENTER;
                background.setLayoutParams(params);
            }
            else
            {
                background.setImageResource(R.drawable.slave_market_main_2);
                background.getDrawable().setFilterBitmap(false);
            }

            cage.setVisibility(View.VISIBLE);
            salesman.setVisibility(View.GONE);
            speechBubble.setVisibility(View.GONE);
        }
        else
        {
            // On small screens in this branch the background set by the layout is kept unchanged.
            if (screenWidth + screenHeight > 2000 * screenDensity)
            {
                background.setImageResource(R.drawable.slave_market_main_large);
                background.getDrawable().setFilterBitmap(false);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ActivityHelper.dpToPx(1185,getResources()),ActivityHelper.dpToPx(444,getResources()));
                params.gravity = Gravity.CENTER;
                background.setLayoutParams(params);
            }

            cage.setVisibility(View.GONE);
            salesman.setVisibility(View.VISIBLE);
            // Two salesman frames alternate every 1000 ms in a looping animation, started once it
            // is attached.
            AnimationDrawable frameAnimation = new AnimationDrawable();
            Drawable d = getActivity().getDrawable(R.drawable.salesman_1);
            d.setFilterBitmap(false);
            Drawable d2 = getActivity().getDrawable(R.drawable.salesman_2);
            d2.setFilterBitmap(false);
            frameAnimation.addFrame(d, 1000);
            frameAnimation.addFrame(d2, 1000);
            salesman.setImageDrawable(frameAnimation);
            frameAnimation.setFilterBitmap(false);
            frameAnimation.start();

            // From week 4 on the bubble starts hidden, and the counter jumps to 2 so that the next
            // tap says "ouch".
            if (player.getWeek() > 3)
            {
                speechBubble.setVisibility(View.GONE);
                salesman_status = 2;
            }

            salesman.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // Taps 1, 3 and 4 show lines, taps 2 and 5 to 14 hide the bubble, and tap 15
                    // grants the discount once. Later taps match no branch because discount is no
                    // longer 0, so the bubble keeps its state.
                    salesman_status++;
                    if (salesman_status == 1)
                    {
                        speechBubble.setVisibility(View.VISIBLE);
                        salesmanText.setText(R.string.hey_don_t_touch_me);
                    }
                    else if (salesman_status == 2)
                    {
                        speechBubble.setVisibility(View.GONE);
                    }
                    else if (salesman_status == 3)
                    {
                        speechBubble.setVisibility(View.VISIBLE);
                        salesmanText.setText(R.string.ouch);
                    }
                    else if (salesman_status == 4)
                    {
                        speechBubble.setVisibility(View.VISIBLE);
                        salesmanText.setText(R.string.stop_that);
                    }
                    else if (salesman_status < 15)
                    {
                        speechBubble.setVisibility(View.GONE);
                    }
                    else if (discount == 0)
                    {
                        speechBubble.setVisibility(View.VISIBLE);
                        salesmanText.setText(R.string.ok_fine_a_small_discount);
                        discount = 10;
                    }
                }
            });

            // The debounced listener lets a tap on the bubble dismiss it without reacting to rapid
            // repeat taps.
            speechBubble.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    speechBubble.setVisibility(View.GONE);
                }
            });
        }

        View textBackground = root.findViewById(R.id.container);

        // Tapping the backdrop container calls gladSelected with level 0, which hides the arrow
        // and card and clears selectedGlad.
        textBackground.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { gladSelected(0); } });

        FrameLayout gladiatorLayout1 = root.findViewById(R.id.glad_layout_1);
        FrameLayout gladiatorLayout2 = root.findViewById(R.id.glad_layout_2);
        FrameLayout gladiatorLayout3 = root.findViewById(R.id.glad_layout_3);
        FrameLayout gladiatorLayout4 = root.findViewById(R.id.glad_layout_4);
        FrameLayout gladiatorLayout5 = root.findViewById(R.id.glad_layout_5);
        ImageView gladiator1 = root.findViewById(R.id.gladiator_1);
        ImageView gladiator2 = root.findViewById(R.id.gladiator_2);
        ImageView gladiator3 = root.findViewById(R.id.gladiator_3);
        ImageView gladiator4 = root.findViewById(R.id.gladiator_4);
        ImageView gladiator5 = root.findViewById(R.id.gladiator_5);

        // Each of the five slots is shown only when the list has an entry at that index, and its
        // tap handler passes the 1-based slot number. Empty slots are hidden, so a redraw after a
        // purchase collapses the row.
        if (mCombatants.size() > 0) {
            gladiatorLayout1.setVisibility(View.VISIBLE);
            drawCombatant(gladiator1, mCombatants.get(0));
            gladiator1.setOnClickListener(this::gladiator1Selected);
        }
        else
        {
            gladiatorLayout1.setVisibility(View.GONE);
        }

        if (mCombatants.size() > 1) {
            gladiatorLayout2.setVisibility(View.VISIBLE);
            drawCombatant(gladiator2, mCombatants.get(1));
            gladiator2.setOnClickListener(this::gladiator2Selected);
        }
        else
        {
            gladiatorLayout2.setVisibility(View.GONE);
        }

        if (mCombatants.size() > 2) {
            gladiatorLayout3.setVisibility(View.VISIBLE);
            drawCombatant(gladiator3, mCombatants.get(2));
            gladiator3.setOnClickListener(this::gladiator3Selected);
        }
        else
        {
            gladiatorLayout3.setVisibility(View.GONE);
        }

        if (mCombatants.size() > 3) {
            gladiatorLayout4.setVisibility(View.VISIBLE);
            drawCombatant(gladiator4, mCombatants.get(3));
            gladiator4.setOnClickListener(this::gladiator4Selected);
        }
        else
        {
            gladiatorLayout4.setVisibility(View.GONE);
        }

        if (mCombatants.size() > 4) {
            gladiatorLayout5.setVisibility(View.VISIBLE);
            drawCombatant(gladiator5, mCombatants.get(4));
            gladiator5.setOnClickListener(this::gladiator5Selected);
        }
        else {
            gladiatorLayout5.setVisibility(View.GONE);
        }
    }

    private void drawCombatant(ImageView imageView, CombatantInfo comb)
    {
        AnimationDrawable frameAnimation;
        String app = comb.getAppearance();

        // For gladiators, appearance "7" takes the dark idle animation first. Gaul or Briton
        // origin, or the name Flamma, takes the barbarian animation, stance type 2 takes the
        // alternate one, and everything else takes the standard one.
        if (comb.isGladiator()) {
            if (app.equals("7"))
                frameAnimation = MarketAnimation.GenerateStandardIdleDark(getActivity(), app);
            else if (comb.getOrigin().equals(OriginType.Gaul.name()) ||
                    comb.getOrigin().equals(OriginType.Briton.name()) || comb.getName().equals("Flamma"))
                frameAnimation = MarketAnimation.GenerateBarbarianIdle(getActivity(), app);
            else if  (comb.getStanceType() == 2)
                frameAnimation = MarketAnimation.GenerateStandardIdleAlt(getActivity(), app);
            else
                frameAnimation = MarketAnimation.GenerateStandardIdle(getActivity(), app);
        }
        else
        {
            if (app.equals("rhino")) {
                frameAnimation = MarketAnimation.GenerateRhinoIdle(getActivity());
            }
            else {
                // Other beasts look up an animation by their appearance with a capitalised first
                // letter, so "elephant" is looked up as "Elephant".
                frameAnimation = AnimationFactory.getAnimation(TextHelper.firstToUpper(app)).GenerateIdle(getActivity(), app,null);
            }
        }

        // The combatant's size is used as dp for both width and height, giving a square view.
        int size = comb.getSize();
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ActivityHelper.dpToPx(size, getActivity().getResources()), ActivityHelper.dpToPx(size, getActivity().getResources())));

        frameAnimation.start();
        frameAnimation.setFilterBitmap(false);
        imageView.setImageDrawable(frameAnimation);
    }

    /**
     * Builds the selection card for a 1-based slot, or clears it for a level below 1, then picks a
     * salesman remark. It reads discount and salesman_status and writes selectedGlad.
     */
    public void gladSelected(int level)
    {
        GladiatorApp app = ((GladiatorApp) getActivity().getApplicationContext());
        Player player = app.getPlayerState();
        World world = app.getWorldState();

        int gladiatorSize = 65;
        // The arrow shifts 65 dp per slot away from the middle of the row. With 5 combatants the
        // centre is 3, so level 1 gives -130 dp and level 5 gives +130. With 4 combatants level 1
        // gives 65 x (1 - 2.5) = -97.5 dp.
        float offset = gladiatorSize * (level - (mCombatants.size() * 0.5f + 0.5f));
        int dpOffset = ActivityHelper.dpToPx(offset, getResources());

        LinearLayout line = root.findViewById(R.id.arrow_layout);
        FrameLayout leftPaper = root.findViewById(R.id.gladiator_paper_layout);

        if (level < 1)
        {
            line.setVisibility(View.GONE);
            leftPaper.setVisibility(View.GONE);
            selectedGlad = null;
        }
        else {
            line.setVisibility(View.VISIBLE);
            leftPaper.setVisibility(View.VISIBLE);

            line.setTranslationX(dpOffset);

            // A level past the end of the list falls back to the first combatant. With an empty
            // list the method returns before touching the card or the speech.
            if (mCombatants.size() > level - 1) {
                selectedGlad = mCombatants.get(level - 1);
            } else if (mCombatants.size() > 0) {
                selectedGlad = mCombatants.get(0);
            } else {
                return;
            }

            ImageView buyButton = root.findViewById(R.id.details);
            // The price shown here is the same worth-minus-discount figure that buyGladiator
            // charges.
            int cost = selectedGlad.getWorth() - discount;

            ((TextView) root.findViewById(R.id.text_details)).setText(R.string.purchase);
            ((TextView) root.findViewById(R.id.text_cost)).setText(cost + "");
            ImageView infoButton = root.findViewById(R.id.info_button);
            // A gladiator with appearance "3" looks for "gladiator_head_3_zoomed", and a beast
            // "elephant" looks for "elephant_head". The same id also becomes the info screen's
            // icon.
            String headName = (selectedGlad.isGladiator() ? "gladiator_head_" + selectedGlad.getAppearance() + "_zoomed" : selectedGlad.getAppearance() + "_head");
            // getIdentifier returns 0 when no drawable has that name.
            int resId = root.getResources().getIdentifier(headName, "drawable", getActivity().getPackageName());
            Bitmap head = BitmapFactory.decodeResource(getActivity().getResources(), resId);

            // A new listener is set on every selection, and it captures this call's resId. The
            // combatant itself is resolved from the world only when the button is tapped.
            infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = getContext();
                    String type = (selectedGlad.isGladiator() ? context.getString(R.string.gladiator) : context.getString(R.string.beast));
                    Intent intent = new Intent(context, InfoActivity.class);

                    // Without a world state the tap does nothing and no screen opens.
                    if (world == null)
                        return;

                    ICombatant combatant;
                    if (selectedGlad.isGladiator())
                        combatant = world.getGladiatorById(selectedGlad.getId());
                    else
                        combatant = world.getBeastById(selectedGlad.getId());

                    String spyInfo;

                    // The more spies are committed, the more details are revealed
                    if (player.GetCommittedSpySlaves() > 0 && combatant != null) {
                        // The number of committed spies unlocks lines cumulatively. More than 0
                        // adds age and origin (gladiators only), more than 1 adds strength, more
                        // than 2 initiative, more than 4 cunning, more than 6 hit points, and more
                        // than 7 the trait list.
                        spyInfo = "";
                        if (selectedGlad.isGladiator()) {
                            spyInfo =  "\n\n" + context.getString(R.string.age_colon) + " " +  combatant.GetAgeInYears();
                            spyInfo += "\n" + context.getString(R.string.origin) + ": " + ( (Gladiator) combatant).getOriginName();
                        }
                        if (player.GetCommittedSpySlaves() > 1 && combatant != null) {
                            spyInfo = spyInfo + "\n\n" + context.getString(R.string.strength_colon) + " " + combatant.GetStrength();
                        }
                        if (player.GetCommittedSpySlaves() > 2 && combatant != null) {
                            spyInfo = spyInfo + "\n" + context.getString(R.string.initiative_colon) + " " + combatant.GetInitiative();
                        }
                        if (player.GetCommittedSpySlaves() > 4 && combatant != null) {
                            spyInfo = spyInfo + "\n" + context.getString(R.string.cunning_colon) + " " + combatant.GetCunning();
                        }
                        if (player.GetCommittedSpySlaves() > 6 && combatant != null) {
                            spyInfo = spyInfo + "\n" + context.getString(R.string.hitpoints_colon) + " " + combatant.GetMaxLife();
                        }
                        if (player.GetCommittedSpySlaves() > 7 && combatant != null) {
                            // Each spy beyond 7 reveals one trait name in list order, and the rest
                            // show as "???". With 9 committed spies, 2 names are shown and any
                            // further traits are masked.
                            int extraSpies = player.GetCommittedSpySlaves() - 7;
                            spyInfo = spyInfo + "\n" + context.getString(R.string.traits) + " ";
                            for (Trait trait : combatant.getTraits()) {
                                if (extraSpies > 0) {
                                    spyInfo = spyInfo + "\n- " + trait.getName();
                                } else {
                                    spyInfo = spyInfo + "\n- ???";
                                }
                                extraSpies--;
                            }
                        }
                    }
                    else if (player.GetSpySlaves() > 0)
                        spyInfo = "\n\n" + context.getString(R.string.spies_take_time);
                    else
                        spyInfo = "\n\n" + context.getString(R.string.use_spies);

                    // The format string takes the type label, level, report and spy text in that
                    // order. When no spies are committed, or the combatant is not found, the spy
                    // text becomes a hint instead: "spies take time" if any spies are owned,
                    // otherwise "use spies".
                    intent.putExtra("info", String.format(context.getString(R.string.level_impression),type,selectedGlad.getLevel(),selectedGlad.getReport(),spyInfo));
                    intent.putExtra("title",selectedGlad.getName());
                    intent.putExtra("icon",resId);

                    context.startActivity(intent);
                }
            });

            // Elephants and rhinos stay locked until the matching upgrade is owned
            boolean showAsHidden = true;
            // Without a player or app the flag stays true, so the buy button ends up disabled.
            if (player != null && app != null) {
                AchievementData achievements = app.getAchievementState(player.getLoginId());
                // Only the elephant and rhino appearances can be locked, each by its own upgrade.
                // Any other combatant is shown as available.
                showAsHidden = (selectedGlad.getAppearance().equals("elephant") && !achievements.hasUpgrade(UpgradeType.WarElephants)) ||
                        (selectedGlad.getAppearance().equals("rhino") && !achievements.hasUpgrade(UpgradeType.Rhinoceros));
            }

            // If the player can't afford to buy the gladiator, disable the button.
            if (player == null || cost > player.GetDenarii() || showAsHidden) {
                // A locked combatant shows "locked" instead of the purchase label. One that is
                // merely too expensive keeps the purchase label but gets a disabled, Paper2-tinted
                // button.
                if (showAsHidden) {
                    TextView detailsMessage = root.findViewById(R.id.text_details);
                    detailsMessage.setText(getString(R.string.locked));
                }
                buyButton.setEnabled(false);
                buyButton.setImageTintList(ColorStateList.valueOf(root.getResources().getColor(R.color.Paper2)));
            } else{
                // The buy listener is attached only on this path. The disabled button in the other
                // branch receives no clicks.
                buyButton.setOnClickListener(this::buyGladiator);
                buyButton.setEnabled(true);
                buyButton.setImageTintList(ColorStateList.valueOf(root.getResources().getColor(R.color.Paper0)));
            }

            ((TextView) root.findViewById(R.id.gladiator_name)).setText(selectedGlad.getName());
            ((TextView) root.findViewById(R.id.origin)).setText(selectedGlad.getOrigin());
            ImageView coloredHead = root.findViewById(R.id.gladiator_head);

            if (head != null) {
                // The head is copied and then scaled to 112x128 with filtering off. If decoding
                // gave no bitmap, the previous head image stays.
                Bitmap bmp = Bitmap.createBitmap(head, 0, 0, head.getWidth(), head.getHeight());
                Drawable drawable = new BitmapDrawable(getActivity().getResources(), Bitmap.createScaledBitmap(bmp, 112, 128, false));
                drawable.setFilterBitmap(false);
                coloredHead.setImageDrawable(drawable);
            }
        }

        // Runs only when something is selected. After the empty-list early return or a
        // deselection, the salesman says nothing.
        if (selectedGlad != null)
        {
            TextView txtSpeech = root.findViewById(R.id.salesman_text);

            // Status 2 means the tap sequence or the week check hid the bubble, so a selection
            // brings it back. At other statuses visibility is left as it is.
            if (salesman_status == 2) {
                FrameLayout speechBubble = root.findViewById(R.id.speech_bubble);
                speechBubble.setVisibility(View.VISIBLE);
            }

            Random rand = new Random();
            // A value of 0 or 1 (20%) picks a stock line: 0 gives "an excellent deal" and 1 gives
            // "a special one". Values 2 to 6 (50%) read the report, and 7 to 9 (30%) give an
            // origin line. Origins other than Roman, Greek or Punic leave the previous text.
            int whichText = rand.nextInt(10);

            if (whichText < 2)
            {
                if (whichText % 2 == 0)
                    txtSpeech.setText(R.string.an_excellent_deal);
                else
                    txtSpeech.setText(R.string.this_is_a_special_one);
            }
            else if (whichText < 7)
            {
                txtSpeech.setText(selectedGlad.getReport());
            }
            else if (selectedGlad.getOrigin().equals(OriginType.Roman.name()))
            {
                txtSpeech.setText(R.string.a_fine_roman_specimen);
            }
            else if (selectedGlad.getOrigin().equals(OriginType.Greek.name()))
            {
                txtSpeech.setText(R.string.a_son_of_zeus);
            }
            else if (selectedGlad.getOrigin().equals(OriginType.Punic.name()))
            {
                txtSpeech.setText(R.string.hailing_from_carthage);
            }
        }
    }

    /**
     * Charges the displayed price for the selected combatant and, on success, saves state, updates
     * the UI and redraws without the purchased entry.
     */
    public void buyGladiator(View v)
    {
        if (selectedGlad != null) {
            GladiatorApp app = ((GladiatorApp) getActivity().getApplicationContext());
            World world = app.getWorldState();
            Player player = app.getPlayerState();
            int cost = selectedGlad.getWorth() - discount;

            if (world != null) {
                boolean purchaseSuccess = false;

                // Each purchase method returns whether it succeeded. On failure the UI and the
                // list stay untouched.
                if (selectedGlad.isGladiator())
                    purchaseSuccess = player.purchaseMarketGladiator(world, selectedGlad.getId(), cost);
                else
                    purchaseSuccess = player.purchaseMarketBeast(world, selectedGlad.getId(), cost);

                if (purchaseSuccess) {
                    ((GladiatorApp) getActivity().getApplicationContext()).setState(player.getLoginId());
                    TextView details = root.findViewById(R.id.text_details);
                    details.setText(R.string.purchased);

                    // The coin counter lives in the host activity's layout rather than this
                    // fragment's, so it is looked up there and skipped if absent.
                    TextView denarii = getActivity().findViewById(R.id.text_denarii);
                    if (denarii != null) {
                        denarii.setText(Integer.toString(player.GetDenarii()));
                    }

                    ImageView buyButton = root.findViewById(R.id.details);
                    buyButton.setEnabled(false);
                    // The Paper4 tint marks a completed purchase, unlike the Paper2 tint used for
                    // a locked or unaffordable combatant.
                    buyButton.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.Paper4)));

                    UiSoundHandler sound = ((GladiatorApp) getActivity().getApplicationContext()).getSoundHandler();
                    if (sound != null) {
                        sound.playUiSound(SoundEffectType.Cost);
                    }

                    ((LinearLayout) root.findViewById(R.id.arrow_layout)).setVisibility(View.GONE);

                    // Removing the entry before redrawing shrinks the row and moves later
                    // combatants into earlier slots. drawUi also rebuilds the salesman animation
                    // and listeners, resetting the counter to 2 after week 3.
                    mCombatants.remove(selectedGlad);
                    drawUi(v);

                    ((GladiatorApp) getActivity().getApplicationContext()).saveMultiplayer(player.getLoginId(), MultiplayerActionType.MarketGladiator);
                }
            }
        }
    }

    /**
     * The slot handlers map views to 1-based levels, matching the slot indices used in drawUi.
     */
    public void gladiator1Selected(View v)
    {
        gladSelected(1);
    }

    public void gladiator2Selected(View v)
    {
        gladSelected(2);
    }

    public void gladiator3Selected(View v)
    {
        gladSelected(3);
    }
    public void gladiator4Selected(View v)
    {
        gladSelected(4);
    }

    public void gladiator5Selected(View v)
    {
        gladSelected(5);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_gladiator_market, container, false);
        return view;
    }
}

/*
 * Plays a branching story conversation one tile at a time. onResume picks the active story for the
 * current player, world and opponent, and renderConvo then wires up tap handling and shows the
 * first part. Each tap on the container or on the blinking arrow first scrolls to the bottom; only
 * when the view is already there does it finish the current typewriter text and advance through
 * nextConvoPart, which renderConvoPart turns into a new StoryTile. A tile that prompts the player
 * blocks tap advancing until an option is clicked, and the chosen option decides which later parts
 * are shown. The two MediaPlayers are created in onResume and released in onStop.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.Typewriter;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.factories.StoryFactory;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.views.StoryTile;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.story.Conversation;
import com.dordenex.gladiatormanager.world.story.Story;

import java.util.List;

public class StoryActivity extends BaseActivity {

    /**
     * Screen density, read in onResume and passed to each tile's drawConvo; it stays 1 until then.
     */
    float density = 1f;

    Player player;

    World world;

    OpponentData opponentData;

    /**
     * True while the latest tile waits for the player to pick an option; tap advancing is refused
     * until the option listener clears it.
     */
    boolean playerPromted = false;

    /**
     * Last option chosen by the player; a part with a non-zero choiceDependant is only shown when
     * it matches this value.
     */
    int optionSelected = 0;

    List<Conversation> conversation;

    /**
     * Index into conversation of the part being shown; reaching conversation.size() marks the end.
     */
    int conversationIndex;

    Story story = null;

    /**
     * Typewriter of the most recently added tile, finished early when the player taps or a newer
     * tile is added.
     */
    Typewriter runningTextWriter;

    MediaPlayer mediaPlayerLeft, mediaPlayerRight;

    /**
     * finished is set once every part has been consumed and keeps the arrow hidden afterwards;
     * soundsEnabled is read from the achievement data.
     */
    boolean finished = false, soundsEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_story);

        GladiatorApp app = (GladiatorApp) getApplicationContext();

        player = app.getPlayerState();

        world = app.getWorldState();

        opponentData = app.getOpponentState();
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    @Override
    protected void onStop(){
        super.onStop();
        // Releases the players created in onResume so the next resume can create fresh ones; the
        // typewriter's playback is stopped before each release.
        if(mediaPlayerLeft != null){

            if(runningTextWriter != null)
                runningTextWriter.stopPlayer();

            if(mediaPlayerLeft.isPlaying())
                mediaPlayerLeft.stop();
            mediaPlayerLeft.release();
            mediaPlayerLeft = null;
        }
        if(mediaPlayerRight != null){
            if(runningTextWriter != null)
                runningTextWriter.stopPlayer();

            if(mediaPlayerRight.isPlaying())
                mediaPlayerRight.stop();
            mediaPlayerRight.release();
            mediaPlayerRight = null;
        }
    }

    @Override
    protected void onResume(){
        super.onResume();

        // Without player or world state there is nothing to render, so the screen closes.
        if(player == null || world == null){
            finish();
            return;
        }

        Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        density = metrics.density;

        // The sound setting is stored per login, so it is read again on every resume.
        AchievementData ach = ((GladiatorApp)(this.getApplicationContext())).getAchievementState(player.getLoginId());

        soundsEnabled = ach.getSound();

        // When sounds are off, both players stay null and are handed to the tiles as null.
        if(soundsEnabled){
            mediaPlayerLeft = MediaPlayer.create(this, R.raw.retro_text_sound_2);
            mediaPlayerLeft.setVolume(0.6f, 0.6f);

            mediaPlayerRight = MediaPlayer.create(this, R.raw.retro_text_sound_3);
            mediaPlayerRight.setVolume(0.6f, 0.6f);
        }

        // renderConvo clears the container, so every resume restarts the conversation from its
        // first part.
        renderConvo(ach);

        overrideFonts(getWindow().getDecorView());
    }

    private void renderConvo(AchievementData ach) {
        LinearLayout convoContainer = findViewById((R.id.conversation_container));
        convoContainer.removeAllViews();

        ImageView arrow = (ImageView) findViewById(R.id.img_arrow);
        ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);

        // Fades the arrow in and out every 500 ms without end, as a hint that tapping continues.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500L);
        alphaAnimation.setStartOffset(20L);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);

        arrow.startAnimation(alphaAnimation);
        arrow.setVisibility(View.GONE);

        // Shows the arrow only when the view cannot scroll further up, that is at the top, and
        // hides it while scrolled down.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(!scrollView.canScrollVertically(-1)){
                    if(!finished)
                        arrow.setVisibility(View.VISIBLE);
                } else
                    arrow.setVisibility(View.GONE);
            }
        });

        View.OnClickListener onScrollClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the scroll position before and after jumping to the bottom: if it
                // moved, the tap only scrolled; if it is unchanged, the reader was already at the
                // bottom and the tap advances.
                int currentScrollY = scrollView.getScrollY();
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                if (scrollView.getScrollY() == currentScrollY) {
                    if(runningTextWriter != null)
                        runningTextWriter.completeAnimation();
                    // A pending option must be answered through the tile's own listener, so the
                    // tap stops here.
                    if(playerPromted){
                        arrow.clearAnimation();
                        arrow.setVisibility(View.GONE);
                        return;
                    }
                    nextConvoPart();
                    // After advancing, the arrow blinks again only if parts remain and the new
                    // tile did not prompt.
                    if(conversation.size() > conversationIndex && !playerPromted){
                        arrow.startAnimation(alphaAnimation);
                        if(!finished)
                            arrow.setVisibility(View.VISIBLE);
                    } else{
                        arrow.clearAnimation();
                        arrow.setVisibility(View.GONE);
                    }
                    // Posting defers the scroll until the new tile has been laid out, so it
                    // reaches the real bottom.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
            }
        };

        convoContainer.setOnClickListener(onScrollClick);
        arrow.setOnClickListener(onScrollClick);

        // Closes when no story is active or when the story's required upgrade is not owned.
        story = StoryFactory.getActiveStory(player, world, opponentData, ach);

        if(story == null || (story.upgradeRequired() != null && !ach.hasUpgrade(story.upgradeRequired()))) {
            finish();
            return;
        }

        conversation = story.getConversation(player, world, opponentData);

        conversationIndex = 0;

        renderConvoPart();

        // If the conversation is empty or every part was skipped, renderConvoPart has already
        // shown the goodbye button, so the arrow stays hidden.
        if(conversation.size() > conversationIndex){
            arrow.startAnimation(alphaAnimation);
            arrow.setVisibility(View.VISIBLE);
        }

    }

    private void nextConvoPart(){
        conversationIndex++;

        renderConvoPart();
    }

    private void renderConvoPart(){
        LinearLayout convoContainer = findViewById((R.id.conversation_container));

        if(conversation.size() > conversationIndex) {
            Conversation convoPart = conversation.get(conversationIndex);

            // 0 means the part is shown regardless of the chosen option
            if (convoPart.choiceDependant != 0 && convoPart.choiceDependant != optionSelected) {
                // Skipping recurses: with optionSelected 2, a part tagged 1 is skipped and the
                // next part tagged 2 or 0 is drawn; the recursion stops at the first matching part
                // or past the end.
                nextConvoPart();
                return;
            }
            ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);

            StoryTile tile = new StoryTile(this, convoPart.isPlayerSpeaking());

            // drawConvo returns whether this part asks for an option; its click listener records
            // the choice, clears the prompt and moves on.
            playerPromted = tile.drawConvo(player, world, opponentData, story, mediaPlayerLeft, mediaPlayerRight,
                    convoPart, density, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playerPromted = false;
                            optionSelected = tile.getOptionSelected();
                            nextConvoPart();
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            });
                        }
                    });

            convoContainer.addView(tile);

            // Finishes the previous tile's text at once so that only the newest tile is still
            // typing.
            if(runningTextWriter != null)
                runningTextWriter.completeAnimation();

            runningTextWriter = tile.getRunningTypeWriter();
        } else{
            // Past the last part: the goodbye button is shown and the story is marked finished.
            FrameLayout goodbyeButton = findViewById((R.id.goodbye_button));
            ImageView arrow = (ImageView) findViewById((R.id.img_arrow));
            goodbyeButton.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.GONE);
            finished = true;
            return;
        }
    }

    /**
     * Plays the back sound when a sound handler exists, then closes.
     */
    public void back(View v) {
        GladiatorApp app = (GladiatorApp) getApplicationContext();

        UiSoundHandler soundHandler = app.getSoundHandler();

        if (soundHandler != null)
            soundHandler.playUiSound(SoundEffectType.Back);

        finish();
    }
}

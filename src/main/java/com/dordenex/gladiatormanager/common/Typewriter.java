/*
 * A text view that reveals its text step by step on a Handler bound to the thread that creates it,
 * optionally looping a dialog sound that is started and paused as characters appear. animateText
 * stores the text, resets the index and the stopped flag, and posts characterAdder. Each run shows
 * a longer prefix, lets determineDialogPauseSound start or pause the sound, and reposts itself
 * until the whole text is out. completeAnimation and stopPlayer set stopped and remove the pending
 * callback. characterAdder reads the stopped flag on every step.
 */
package com.dordenex.gladiatormanager.common;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Displays text as it were being typed on a typewriter.
 *
 */
public class Typewriter extends AppCompatTextView {

    private CharSequence mText;
    /**
     * Holds the next prefix end. It is bumped twice per step, so the prefixes grow by two: "Hello"
     * shows as 1, then 3, then 5 characters.
     */
    private int mIndex;
    /**
     * Base delay between steps, in milliseconds, because it is passed to postDelayed.
     */
    private long mDelay = 50;
    private MediaPlayer player;
    private boolean stopped = false;

    public Typewriter(Context context) {
        super(context);
    }

    public Typewriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Handler mHandler = new Handler();
    private Runnable characterAdder = new Runnable() {

        @Override
        public void run() {
            // Stays a space when the step is skipped or fewer than two characters are shown, which
            // gives the normal delay and makes no sound decision.
            char c = ' ';
            if(!stopped)
            {

                // Keeps the index from passing the text length, so subSequence never goes out of
                // range. For empty text, the first run shows nothing and then ends.
                if(mIndex <= mText.length()-1)
                    mIndex++;

                CharSequence text = mText.subSequence(0, mIndex++);
                setText(text);
                if(text.length()>1) {
                    c = text.charAt(text.length() - 1);
                    determineDialogPauseSound(mIndex, mText.length(), c, text.charAt(text.length()-2));
                }
            }
            if(mIndex <= mText.length())
            {
                // The step after . , ? ! or a newline waits ten times longer, so with the default
                // delay that is 500 ms instead of 50.
                long delay = (isSlowChar(c) || isSlowChar(' ')) ? mDelay * 10 : mDelay;
                mHandler.postDelayed(characterAdder, delay);
            }
            else
            {
                // Reached the end of text and was looping
                if (player != null && !stopped && player.isPlaying()) {
                    player.pause();
                }
            }
        }
    };

    public void completeAnimation()
    {
        // Runs once per animation, because animateText is the only place that clears stopped.
        // Exceptions from the player while pausing are swallowed so that the view still ends up
        // showing the full text.
        if(!stopped)
        {
            stopped = true;
            setText(mText);
            try {
                if (player != null && player.isPlaying()) {
                    player.pause();
                }
            }
            catch (Exception e)
            {

            }

            mHandler.removeCallbacks(characterAdder);
        }
    }

    /**
     * textLocation is the already incremented index, so during animation it is even. For length 20
     * at location 12 with "lo" shown last, 15 ≤ 20, both characters sound and 12 % 4 == 0, so
     * playback starts. At location 12 ending "o ", 12 % 3 == 0 and the last character is silent,
     * so playback pauses. At location 10 ending "o ", it neither starts nor pauses.
     */
    public void determineDialogPauseSound(int textLocation, int textLength, char lastCharacter, char penultimateCharacter)
    {
        try {

            if (textLocation + 3 <= textLength
                    && (!isSilentChar(lastCharacter)
                    || (!isSilentChar(penultimateCharacter) && textLocation % 3 != 0))) {
                if (!isSilentChar(lastCharacter)
                        && !isSilentChar(penultimateCharacter) && textLocation %4 == 0) {
                    if (player != null && !player.isPlaying()) {
                        player.start();
                    }
                }
            } else {
                if (player != null && player.isPlaying()) {
                    player.pause();
                }
            }
        }
        catch (IllegalStateException e)
        {
            // MediaPlayer throws IllegalStateException when called in a state such as after
            // release. The error is logged and typing carries on.
            e.printStackTrace();
        }
    }

    /**
     * Clean up handlers and remove pending callbacks.
     */
    public void stopPlayer()
    {
        mHandler.removeCallbacks(characterAdder);
        // Only the reference is dropped; pausing or releasing the MediaPlayer stays with whoever
        // passed it in.
        player = null;
        stopped = true;
    }

    public void animateText(CharSequence text) {
        animateText(text, null);
    }

    /**
     * Animate the text
     * @param text The text to animate
     */
    public void animateText(CharSequence text, MediaPlayer dialogSound){
        mText = text;
        mIndex = 0;
        stopped = false;

        // The full text is visible until the first step, one delay later, replaces it with the
        // first character.
        setText(text);
        // Cancels any step still pending from an earlier text, which would otherwise advance the
        // same index alongside the new chain.
        mHandler.removeCallbacks(characterAdder);
        mHandler.postDelayed(characterAdder, mDelay);

        if(dialogSound != null) {
            // The sound loops and is paused or started by the character checks. The stopped flag
            // is reset above, so new text is typed again after completeAnimation or stopPlayer.
            player = dialogSound;
            player.start();
            player.setLooping(true);
        }
    }

    /**
     * Read on every step, so a change affects the next step already posted for the running
     * animation.
     */
    public void setCharacterDelay(long m){
        mDelay = m;
    }


    private boolean isSilentChar(char p)
    {
        // Silent characters stop the typing sound from starting and can trigger a pause.
        return p == ' ' || p == '.' || p == ',' || p == '\''|| p == '!';
    }

    private boolean isSlowChar(char p)
    {
        return p == '.' || p == ',' || p == '?'|| p == '!' || p == '\n';
    }
}

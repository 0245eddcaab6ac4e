/*
 * Builds frame-by-frame AnimationDrawables from drawable resources that it looks up by name at run
 * time. GenerateConstructionAnimation loads each part scaled to a fraction of a square size
 * through loadFrameParts, which uses decodeSampledBitmapFromResource and calculateInSampleSize. It
 * then places the parts with positionFrameParts and flattens each stacked frame into one bitmap.
 * GenerateGladiatorAnimation stacks a body frame, a head and an optional shield on a fixed 220×220
 * canvas and can mirror the result, while GenerateAnimation wraps single named frames without any
 * compositing. The subclasses shown supply the frame tables and resource prefixes, and some
 * override isHuge and isMounted.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class DrawableLayerGenerator {
    /**
     * For every Frame, builds a layer stack in which the permanent parts take indices 0..p-1 and
     * the frame's own parts follow at p and above, so the frame's parts draw over the permanent
     * ones. The stack is rendered into a size×size bitmap, and that bitmap is added as one
     * animation frame with the Frame's duration. With an empty frames array the result has no
     * frames.
     */
    public static AnimationDrawable GenerateConstructionAnimation(Frame[] frames, FramePart[] permanentParts, Context context, int size){
        AnimationDrawable animationDrawable = new AnimationDrawable();
        for(Frame currentFrame : frames){
            //Separate the frame parts and the permanent parts in 2 blocks
            FramePart[] frameParts = currentFrame.getParts();
            // Every slot is filled by the two loadFrameParts calls below; the startIndex each call
            // receives keeps the two blocks from overwriting each other.
            Drawable[] parts = new Drawable[frameParts.length + permanentParts.length];

            //Load the bitmaps with the right size
            loadFrameParts(context, parts, permanentParts, currentFrame, 0, false, size);
            // Frame parts pass addStatus true, so they resolve by their bare drawable name.
            // Permanent parts resolve to "<name>_<n>", where n is the wrapped frame number.
            loadFrameParts(context, parts, frameParts, currentFrame, permanentParts.length, true, size);

            //Create a draw able with all the parts
            LayerDrawable layerDawable = new LayerDrawable(parts);

            //Set relative position to whole drawable
            positionFrameParts(layerDawable, permanentParts, size, 0);
            // The offset here must equal the startIndex used when loading, otherwise insets land
            // on the wrong layers.
            positionFrameParts(layerDawable, frameParts, size, permanentParts.length);

            // Flattening each frame means the AnimationDrawable holds one bitmap per frame, not a
            // live LayerDrawable with decoded parts.
            Bitmap resultBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(resultBitmap);

            // LayerDrawable lays out its children inside these bounds minus each layer's insets,
            // so the bounds must be set before draw.
            layerDawable.setBounds(0, 0, size, size);
            layerDawable.draw(canvas);
            BitmapDrawable resultDrawable = new BitmapDrawable(context.getResources(), resultBitmap);
            resultDrawable.setBounds(0, 0, size, size);
            animationDrawable.addFrame(resultDrawable, currentFrame.getDuration());
        }
        return animationDrawable;
    }

    /**
     * Decodes each part's resource into a BitmapDrawable at parts[startIndex + i]. The frame
     * number is wrapped into the range 1..staticCount: for example, frame 7 with a staticCount of
     * 3 becomes 7-3=4 and then 4-3=1, giving suffix "_1". A staticCount of zero or less leaves the
     * number unchanged.
     */
    protected static void loadFrameParts(Context context, Drawable[] parts, FramePart[] frameParts, Frame currentFrame, int startIndex, boolean addStatus, int size){
        Resources resources = context.getResources();
        for(int i = 0; i < frameParts.length; i++){
            //Obtain the framesByDrawable
            int drawableN = currentFrame.getNumber();
            int staticCount = frameParts[i].getStaticCount();
            while(staticCount > 0 && drawableN > staticCount){
                //Start the count over
                drawableN -= staticCount;
            }
            int drawableId = resources.getIdentifier((addStatus ? frameParts[i].getDrawable() : frameParts[i].getDrawable() + "_" + drawableN), "drawable", context.getPackageName());

            //Calculate size in pixels and load them into the draw able
            int width = (int)(size * frameParts[i].getRelativeWidth());
            int height = (int)(size * frameParts[i].getRelativeHeight());
            Bitmap bitmap = decodeSampledBitmapFromResource(resources, drawableId, width, height);
            parts[i + startIndex] = new BitmapDrawable(context.getResources(), bitmap);
        }
    }

    /**
     * Gives each layer insets that keep its width at about relativeWidth×size, centered and then
     * shifted by x×size. For example, with size 200, a relative width of 0.5 and x 0.1: the
     * centering is (0.5×200)/2=50 and the shift is 20, so the left inset is 70 and the right is
     * 30. That leaves a 100 px wide layer moved 20 px right. Vertical insets follow the same rule.
     */
    protected static void positionFrameParts(LayerDrawable drawableLayer, FramePart[] frameParts, int size, int offset){
        for(int i=0; i< frameParts.length; i++){
            //Calculate the initial offset to not be out of bounds
            int offsetToLeftCorner = (int)((1 - frameParts[i].getRelativeWidth()) * size)/2;
            int offsetToTopCorner = (int)((1- frameParts[i].getRelativeHeight()) * size)/2;

            int offsetXFrame = (int)(size * frameParts[i].getX());
            int offsetYFrame = (int)(size * frameParts[i].getY());

            int totalOffsetX = offsetXFrame + offsetToLeftCorner;
            int totalOffsetY = offsetYFrame + offsetToTopCorner;

            // Set the drawable offset to the center of the layer + the percentage of the width
            drawableLayer.setLayerInset(i + offset, totalOffsetX, totalOffsetY, offsetToLeftCorner - offsetXFrame, offsetToTopCorner - offsetYFrame);
        }
    }

    /**
     * Passing a null shieldName leaves the stack with only the body and head layers.
     */
    protected static AnimationDrawable GenerateGladiatorAnimation(CombatantFrame[] frames, Context context, final String gladiatorName, final String headNumber){
        return GenerateGladiatorAnimation(frames, context, gladiatorName, headNumber, null);
    }

    /**
     * Head "gladiator_head_<headNumber>" (or head 1 when headNumber is null or that resource is
     * not found) and an optional shield "gladiator_<shieldName>" are resolved once and reused in
     * every frame. Each frame is drawn to its own bitmap before the next stack is built, so
     * sharing these drawables does not alter earlier frames. A shield whose resource is not found
     * (id 0) is simply left out.
     */
    protected static AnimationDrawable GenerateGladiatorAnimation(CombatantFrame[] frames, Context context, final String gladiatorName, final String headNumber, final String shieldName){
        Resources resources = context.getResources();
        AnimationDrawable animationDrawable = new AnimationDrawable();
        int gladiatorHeadId = resources.getIdentifier(String.format("gladiator_head_%s", headNumber != null ? headNumber : "1"), "drawable", context.getPackageName());

        int shieldId = 0;
        if(shieldName != null){
            shieldId = resources.getIdentifier(String.format("gladiator_%s", shieldName), "drawable", context.getPackageName());
        }

        //If the head does not exist load the first one
        BitmapDrawable gladiatorHead = (BitmapDrawable)resources.getDrawable(gladiatorHeadId != 0 ? gladiatorHeadId : resources.getIdentifier("gladiator_head_1", "drawable", context.getPackageName()));
        // With filtering off, scaled bitmaps keep hard pixel edges instead of being smoothed.
        gladiatorHead.setFilterBitmap(false);

        BitmapDrawable gladiatorShield = null;
        if(shieldId != 0) {
            gladiatorShield = (BitmapDrawable) resources.getDrawable(shieldId);
        }

        if(gladiatorShield != null) {
            gladiatorShield.setFilterBitmap(false);
        }

        for(CombatantFrame frame : frames) {
            //Load the drawable  with no bitmap filter
            BitmapDrawable baseGladiatorIdle = (BitmapDrawable)resources.getDrawable(resources.getIdentifier(String.format("gladiator_%s_%s", gladiatorName, frame.getNumber()), "drawable", context.getPackageName()));
            baseGladiatorIdle.setFilterBitmap(false);

            // Layer order is body, head, shield, and the inset indices 1 and 2 below depend on it.
            Drawable[] parts;
            if(gladiatorShield == null){
                parts = new Drawable[]{baseGladiatorIdle, gladiatorHead};
            }else{
                parts = new Drawable[]{baseGladiatorIdle, gladiatorHead, gladiatorShield};
            }

            LayerDrawable layerDrawable = new LayerDrawable(parts);
            if(gladiatorShield != null) {
                // Index 2 exists only when the shield layer was added, hence the guard.
                layerDrawable.setLayerInset(2, frame.getOffsetXShield(), frame.getOffsetYShield(), frame.getOffsetXRightShield(), frame.getOffsetYBottomShield());
            }
            // Equal and opposite horizontal insets, such as -28 and 28, keep the head the full 220
            // px wide and move it 28 px left.
            layerDrawable.setLayerInset(1, frame.getOffsetX(), frame.getOffsetY(), frame.getOffsetXRight(), frame.getOffsetYBottom());

            // Every gladiator frame is rendered at a fixed 220×220, independent of any size
            // argument.
            Bitmap resultBitmap = Bitmap.createBitmap(220, 220, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(resultBitmap);


            // The mirror is applied to the canvas before drawing, flipping the whole composed
            // frame horizontally about its center.
            if(frame.getInverted()){
                Matrix m = new Matrix();
                m.preScale(-1, 1, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
                canvas.setMatrix(m);
            }

            layerDrawable.setBounds(0, 0, 220, 220);
            layerDrawable.draw(canvas);
            BitmapDrawable resultDrawable = new BitmapDrawable(context.getResources(), resultBitmap);
            resultDrawable.setBounds(0, 0, 220, 220);
            animationDrawable.addFrame(resultDrawable, frame.getDuration());
        }
        return animationDrawable;
    }

    /**
     * Each frame is the resource "<prefix>_<number>" wrapped in a one-layer LayerDrawable; nothing
     * is flattened, and insets and the inverted flag are not applied.
     */
    protected static AnimationDrawable GenerateAnimation(CombatantFrame[] frames, Context context, final String animationPrefix){
        Resources resources = context.getResources();
        AnimationDrawable animationDrawable = new AnimationDrawable();
        for (CombatantFrame frame : frames) {
            BitmapDrawable drawable = (BitmapDrawable)resources.getDrawable(resources.getIdentifier(String.format("%s_%s", animationPrefix, frame.getNumber()), "drawable", context.getPackageName()));
            drawable.setFilterBitmap(false);
            Drawable[] parts = new Drawable[]{drawable};
            LayerDrawable layerDrawable = new LayerDrawable(parts);
            animationDrawable.addFrame(layerDrawable, frame.getDuration());
        }
        return animationDrawable;
    }

    /**
     * The first decode sets only outWidth and outHeight without allocating pixels; the second
     * decodes at the chosen sample size.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Doubles inSampleSize while half the raw size divided by it still meets both requested sizes.
     * For example, raw 800×800 with a request of 100×100 gives half=400: 400/1, 400/2 and 400/4
     * are all at least 100, so the value reaches 8, and 400/8=50 stops the loop. The image then
     * decodes at 100×100. A raw image no larger than the request keeps 1.
     */
    private static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Defaults to false; ElephantRiderAnimation overrides this and isMounted to return true.
     */
    public boolean isHuge(){
        return false;
    }

    public boolean isMounted(){
        return false;
    }
}

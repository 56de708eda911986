/*
 * Builds and shows an interactive picture of a ship scene described by a WealthShipBean, with a
 * title bar, a translucent date bar and a bottom save bar. On the first draw, initModelBm composes
 * the scene elements onto an offscreen bitmap at the background's natural size and scales it to
 * fit. It also records which of 14 element slots get a tappable marker and then builds the three
 * toolbars. Touches go through a GestureDetector, and viewState switches between normal (1),
 * stretching (2) and stretched (3). A tap on the scene runs StretchRunnable, which slides the bars
 * away and refits the scene until the markers appear. setModelInfo must run before the first draw,
 * because initModelBm reads the bean and the date strings.
 */
package com.selnovio.ship.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.selnovio.common.tools.ColorBean;
import com.selnovio.common.tools.ImageFileNameToResId;
import com.selnovio.ship.R;
import com.selnovio.ship.bean.WealthShipBean;
import com.selnovio.ship.tools.ShipDrawer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * Is also its own gesture listener: onTouchEvent hands each event to mGestureDetector, which calls
 * back into onDown, onSingleTapUp, onScroll and onFling below.
 */
public class ShipModel extends View implements GestureDetector.OnGestureListener {
    public static final int NUM_ONELINE = 20;
    private OnButtonClickListener btnClickListener;
    private ToolBar buttomToolBar;
    /**
     * Set by setModelInfo; initDateTitle reads indices 0 to 7, so at least eight entries are
     * needed, and it may shorten entry 0 in place.
     */
    private String[] dateTitleStrs;
    private ToolBar dateToolBar;
    private GestureDetector mGestureDetector;
    private Bitmap modelBtnBm;
    private Bitmap modelBtnBmPressed;
    /**
     * Natural pixel size of ship_main_bg, read with a bounds-only decode; the scene is composed at
     * this size before it is scaled.
     */
    private int modelH;
    /**
     * Offset that centres the scene when it is fitted to the whole view; used in the stretched
     * state and by the marker hit test.
     */
    private int modelStartX;
    /**
     * Offset of the scene when it is fitted into the band between the toolbars; computeModelCache
     * recomputes it on every layout change.
     */
    private int modelStartX_Small;
    private int modelStartY;
    private int modelStartY_Small;
    private int modelW;
    private Bitmap originalBgBm;
    /**
     * Composed scene, scaled to fit the whole view; it stays null until the first draw in state 1
     * or 2, which then calls initModelBm, and recycleBm sets it back to null.
     */
    private Bitmap originalBm;
    private WealthShipBean sb;
    private Paint textPaint;
    private ToolBar topToolBar;
    /**
     * Read by doDraw and by the gesture callbacks to choose what is painted and which hit test a
     * tap runs.
     */
    private int viewState;
    /**
     * Set when onDown lands on a button, so that a later tap, scroll or fling clears it and
     * repaints.
     */
    private boolean btnPressed;
    /**
     * Indexed by slot number, the same index as ModelBtnBean.type; slots 4 and 5 both hold the
     * fish values.
     */
    private String[] texts;
    private String[] textHeads;
    private String[] textPers;
    /**
     * srcBgRect spans the whole scaled background; dstBgRect is the band between the toolbars,
     * which also serves as the tap area for isInModel and the region the water tint fills.
     */
    private Rect srcBgRect;
    private Rect dstBgRect;
    private Rect srcModelRect;
    private Rect dstModelRect;
    /**
     * Fraction of dstBgRect's height that doDrawWater tints, measured from the bottom.
     */
    private float waterPer;
    private int waterY;
    /**
     * One marker for each slot shown, in slot order; initModelBm clears and refills it.
     */
    private Vector<ModelBtnBean> btnVector;
    private StretchRunnable stretchRunnable;
    private Paint paint;

    /**
     * ids passed to onButtonClick are the ToolBtn.id values assigned in initTopToolbar and
     * initButtomToolBar.
     */
    public interface OnButtonClickListener {
        public static final int BACK_BTN = 1;
        public static final int SAVE_BTN = 2;
        public static final int SINA_WEIBO_BTN = 3;
        public static final int TENCENT_WEIBO_BTN = 4;

        public void onButtonClick(int btnId, ShipModel shipModel);

        /**
         * Receives the tapped marker's typeStr plus the text, head and per strings that
         * setModelInfo stored for its slot.
         */
        public void onModelBtnClick(String typeStr,
                String text, String head, String perStr);
    }

    /**
     * A tappable marker over one scene element. x and y are pixels relative to
     * modelStartX/modelStartY in the scaled scene, and pressed is a one-shot flag that
     * doDrawModelBtn consumes.
     */
    private class ModelBtnBean {
        Bitmap bm;
        Bitmap bmPressed;
        boolean pressed;
        int type;
        String typeStr;
        float x;
        float y;

        public ModelBtnBean() {
            this.pressed = false;
        }

        public void setPressed(boolean flag) {
            this.pressed = flag;
        }
    }

    /**
     * Drives the change from state 1 to state 3. A linear Scroller runs x from 0 to 100 over 250
     * ms, and each run turns x into a fraction, moves the bars, refits the scene and repaints. It
     * reposts itself until the scroller is done, then sets state 3.
     */
    private class StretchRunnable implements Runnable {
        private Scroller mScroller;
        private float per;

        public StretchRunnable() {
            this.per = 0F;
            // The identity interpolator makes the slide advance evenly with time.
            this.mScroller = new Scroller(getContext(), new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    return input;
                }
            });
        }

        /**
         * Passing true to forceFinished marks the scroller finished at its current position.
         */
        private void endStretch(boolean flag) {
            this.mScroller.forceFinished(flag);
        }

        /**
         * Drops any queued run of this instance from the view's message queue before a new
         * animation starts.
         */
        private void stopAllPost() {
            removeCallbacks(this);
        }

        @Override
        public void run() {
            Scroller scroller = mScroller;
            // Returns false only once the scroller has already finished, so the last in-progress
            // frame still gets drawn at x = 100.
            boolean more = scroller.computeScrollOffset();
            if (!more) {
                // The state is set before the repaint so the final invalidate draws the stretched
                // layout with markers.
                ShipModel.this.viewState = 3;
            } else {
                int x = scroller.getCurrX();
                // For example, x = 50 gives per 0.5, which moves each bar by half its height.
                per = ((float) x / 100F);
                ShipModel.this.computeSizeAndPosition(this.per);
            }
            ShipModel.this.reflashMyView();
            try {
                // run executes on the thread that handles the view's posts, so this pause holds
                // that thread for 5 ms on every frame.
                Thread.sleep(5L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Keeps stepping while the scroller reports progress; otherwise it forces the finished
            // state.
            if (more) {
                post(this);
            } else {
                endStretch(true);
            }
        }

        /**
         * Removes any queued frame, then forces the scroller as finished or not according to the
         * flag.
         */
        public void stop(boolean scrollIntoSlots) {
            removeCallbacks(this);
            endStretch(scrollIntoSlots);
        }

        /**
         * Acts only in state 1, so taps during the animation or while stretched do not restart it.
         */
        private void startStretch() {
            if (ShipModel.this.viewState == 1) {// normal state
                stopAllPost();
                ShipModel.this.viewState = 2;// stretching
                // Scrolls x from 0 to 100 with no y movement over 250 ms; run divides x by 100 to
                // get the slide fraction.
                this.mScroller.startScroll(0, 0, 100, 0, 250);
                post(this);
            }
        }
    }

    /**
     * A rectangle in view coordinates plus scroll offsets that are added when it is drawn and
     * hit-tested. Its buttons use coordinates relative to the bar's top-left corner, and cacheBm
     * holds the most recent full render.
     */
    private class ToolBar {
        Bitmap backGroundBm;
        Bitmap cacheBm;
        float left;
        Paint paint;
        float right;
        float top;
        float scrollX = 0;
        float scrollY = 0;

        ArrayList<ToolBtn> list;
        float bottom;

        public ToolBar() {
            this.list = new ArrayList<ShipModel.ToolBtn>();
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }

        /**
         * With reDraw true, the background and buttons are re-rendered into cacheBm (created once
         * at the bar's size) and then blitted at the scrolled position. With reDraw false, the
         * cached image from the last true call is blitted as it is.
         */
        public void doDrawToolBar(Canvas canvas, boolean reDraw) {
            if (reDraw) {
                if (cacheBm == null)
                    cacheBm = Bitmap.createBitmap((int) (right - left),
                            (int) (bottom - top), Bitmap.Config.ARGB_8888);
                Canvas cv = new Canvas(cacheBm);
                // With a fully transparent source, DST_IN multiplies the existing alpha by zero,
                // which clears the previous frame.
                cv.drawColor(Color.TRANSPARENT, PorterDuff.Mode.DST_IN);
                if (this.backGroundBm != null) {
                    cv.drawBitmap(this.backGroundBm, 0, 0, this.paint);
                }
                int size = this.list.size();
                // Buttons are drawn in list order, and each one clears its own pressed flag after
                // drawing, so a pressed look lasts a single repaint.
                for (int i = 0; i < size; i++) {
                    this.list.get(i).doDrawBtn(cv);
                }
                canvas.drawBitmap(cacheBm, left + scrollX, top + scrollY,
                        this.paint);
            } else {
                canvas.drawBitmap(cacheBm,  left + scrollX, top + scrollY,
                        this.paint);

            }
        }

        /**
         * Tests the point against the bar's current on-screen rectangle, then converts it to
         * bar-relative coordinates for ToolBtn.isInside. The first clickable match in list order
         * wins. For example, with top 0 and scrollY -50, a tap at y = 10 gives relY 60.
         */
        public ToolBtn isInToolBtn(int x, int y) {
            int left_act = (int) (this.left + scrollX);
            int right_act = (int) (this.right + scrollX);
            int top_act = (int) (this.top + scrollY);
            int buttom_act = (int) (this.bottom + scrollY);
            if ((y < top_act) || (y > buttom_act) || (x < left_act)
                    || (x > right_act)) {
                return null;
            }
            int relX = x - left_act;
            int relY = y - top_act;
            int size = this.list.size();
            for (int index = 0; index < size; index++) {
                ToolBtn tbtn = this.list.get(index);
                if (tbtn.isInside(relX, relY)) {
                    return tbtn;
                }
            }
            return null;
        }
    }

    /**
     * A rectangle relative to its toolbar. Text is drawn with its baseline at left+xText,
     * top+yText, and textColor1 and textColorPressed1 are shadow colours drawn one pixel down and
     * to the right.
     */
    private class ToolBtn {
        Bitmap backGroundBm;
        float buttom;
        boolean clickAble;
        int id;
        Bitmap img;
        float left;
        Bitmap pressedBm;
        boolean pressed;
        float right;
        String text;
        int textColor;
        int textColor1;
        int textColorPressed;
        int textColorPressed1;
        Paint textPaint;
        float top;
        float xImg;
        float xText;
        float yImg;
        float yText;
        boolean shadeText;

        public ToolBtn() {
            this.pressed = false;
            this.clickAble = false;
            this.shadeText = false;
        }

        public void setPressed(boolean flag) {
            this.pressed = flag;
        }

        public void doDrawBtn(Canvas canvas) {
            // A pressed button with no pressedBm gets no background at all, because the second
            // branch requires the button not to be pressed.
            if ((this.pressed) && (this.pressedBm != null)) {
                canvas.drawBitmap(this.pressedBm, this.left, this.top,
                        this.textPaint);
            } else if ((!this.pressed) && (this.backGroundBm != null)) {
                canvas.drawBitmap(this.backGroundBm, this.left, this.top,
                        this.textPaint);
            }
            if ((this.text != null) && (!"".equals(this.text))) {
                // The pressed look always draws the shadow; the normal look draws it only when
                // shadeText is set.
                if (this.pressed) {
                    this.textPaint.setColor(this.textColorPressed1);
                    canvas.drawText(this.text, this.left + this.xText + 1.0F,
                            this.top + this.yText + 1.0F, this.textPaint);
                    this.textPaint.setColor(this.textColorPressed);
                    canvas.drawText(this.text, this.left + this.xText, this.top
                            + this.yText, this.textPaint);
                } else {
                    if (shadeText) {
                        textPaint.setColor(this.textColor1);
                        canvas.drawText(this.text, this.left + this.xText + 1.0F,
                                this.top + this.yText + 1.0F, this.textPaint);
                    }
                    textPaint.setColor(this.textColor);
                    canvas.drawText(this.text, this.left + this.xText, this.top
                            + this.yText, this.textPaint);
                }
            }
            if (this.img != null) {
                canvas.drawBitmap(this.img, this.left + this.xImg, this.top
                        + this.yImg, this.textPaint);
            }
            // Clears the pressed flag after a single paint, so the highlight shows for only one
            // frame.
            if (pressed) {
                pressed = false;
            }
        }

        /**
         * Buttons that are not clickable, such as the date title, never match; the edges count as
         * inside.
         */
        public boolean isInside(int x, int y) {
            if (!this.clickAble) {
                return false;
            }
            return ((this.left <= x) && (x <= this.right) && (this.top <= y) && (y <= this.buttom));
        }
    }

    /**
     * Both shorter constructors delegate to the three-argument one, where all fields are set up.
     */
    public ShipModel(Context context) {
        this(context, null);
    }

    public ShipModel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShipModel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // view states: 1 normal, 2 stretching, 3 stretched
        this.viewState = 1;
        this.btnPressed = false;
        // Fourteen entries, one for each element slot, using the same indices as showBtn_ and
        // ModelBtnBean.type.
        this.texts = new String[14];
        this.textHeads = new String[14];
        this.textPers = new String[14];
        this.srcBgRect = new Rect();
        this.dstBgRect = new Rect();
        this.srcModelRect = new Rect();
        this.dstModelRect = new Rect();
        this.waterPer = 0;
        this.waterY = 0;
        this.btnVector = new Vector<ModelBtnBean>();
        this.stretchRunnable = new StretchRunnable();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        initView();
    }

    /**
     * Reads the natural background size without decoding pixels and computes a fit scale. It draws
     * the elements onto a bitmap of that natural size in a fixed order, so later elements paint
     * over earlier ones, while recording which slots get a marker. It then scales the scene once,
     * places the markers and builds the toolbars.
     */
    private void initModelBm(WealthShipBean sb, int width, int height) {
        Resources res = super.getResources();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, R.drawable.ship_main_bg, opts);
        this.modelW = opts.outWidth;
        this.modelH = opts.outHeight;
        // Fit example: a 480x800 view has ratio 0.6 and a 600x800 bitmap has ratio 0.75, so the
        // width limits the fit. The scale is 480/600 = 0.8, giving 480x640 with modelStartY =
        // (800-640)/2 = 80.
        float viewWHRatio = (width) / (float) (height);
        float bmWHRatio = (modelW) / (float) (modelH);
        float scale = 0;
        if (viewWHRatio < bmWHRatio) {
            scale = width / (float) (this.modelW);
        } else {
            scale = height / (float) (this.modelH);
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        int newModelW = (int) (this.modelW * scale);
        int newModelH = (int) (this.modelH * scale);
        this.modelStartX = ((width - newModelW) / 2);
        this.modelStartY = ((height - newModelH) / 2);
        // Slot layout: 0 boat, 1 partner, 2 water, 3 hill, 4 fishJian, 5 fishYuan, 6 flag, 7 oil,
        // and 8 to 13 the optional extras, in the order of the checks below.
        boolean[] showBtn_ = new boolean[14];
        String[] nameBtn_ = new String[14];
        // The background is stretched to the exact view size, ignoring its aspect ratio.
        // createScaledBitmap can hand back the same bitmap when no resize is needed, hence the
        // identity check before recycling.
        this.originalBgBm = BitmapFactory.decodeResource(res,
                R.drawable.ship_main_bg);
        Bitmap tempBm = this.originalBgBm;
        this.originalBgBm = Bitmap.createScaledBitmap(tempBm, width, height,
                false);
        if (tempBm != this.originalBgBm) {
            tempBm.recycle();
        }
        this.srcBgRect.set(0, 0, width, height);

        // Positions returned by the lookups are multiplied by scale later when markers are placed,
        // so they are used as coordinates in this unscaled space.
        this.originalBm = Bitmap.createBitmap(this.modelW, this.modelH,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(this.originalBm);

        ImageFileNameToResId imgToId = new ImageFileNameToResId();
        ShipDrawer shipDrawer = new ShipDrawer();
        // The lookup key is a prefix plus the bean value; for example, hill value 2 gives
        // "hill_2".
        String hillStr = "hill_" + sb.hill;
        int hillH = imgToId.nameToIdForHill(hillStr);
        shipDrawer.doDrawHill(res, canvas, this.paint, R.drawable.hill, hillH);
        // The hill slot gets a button only when a positive height is returned, though the hill is
        // drawn either way.
        if (hillH > 0) {
            showBtn_[3] = true;
            nameBtn_[3] = hillStr;
        }

        String waterStr = "water_" + sb.water;
        float waterDeep = imgToId.nameToIdForWater(waterStr);
        // waterPer divides the looked-up depth by 800; for example, a depth of 200 gives 0.25, so
        // the bottom quarter of dstBgRect is tinted.
        this.waterY = (int) (waterDeep * scale);
        this.waterPer = (waterDeep / 800F);

        // The water slot is shown for any non-negative depth, zero included.
        if (waterDeep >= 0) {
            showBtn_[2] = true;
            nameBtn_[2] = waterStr;
        }

        String boutStr = "bout_" + sb.boat;
        int[] boutId_Pos = imgToId.nameToId(boutStr, ImageFileNameToResId.BOUT);
        shipDrawer.doDrawElement(res, canvas, this.paint, boutId_Pos);
        // A slot gets a marker only when the lookup returned a position array.
        if (boutId_Pos != null) {
            showBtn_[0] = true;
            nameBtn_[0] = boutStr;
        }

        String namePtnTemp = "p_";
        String namePtnTemp1 = "_";
        int lenPtn = sb.partners.length;
        int[] partnerId_Pos = null;
        int[] partnerXY = null;
        String partnerStr = null;
        // Partner entries equal to "0" are skipped. Each key has the form p_<boat>_<1-based
        // index>_<value>; for example, boat "3" with entry 0 set to "2" gives "p_3_1_2".
        for (int i = 0; i < lenPtn; i++) {
            if (!"0".equals(sb.partners[i])) {
                StringBuilder nameBuilder = new StringBuilder();
                nameBuilder.append(namePtnTemp).append(sb.boat)
                        .append(namePtnTemp1).append(Integer.toString(i + 1))
                        .append(namePtnTemp1).append(sb.partners[i]);
                String name = nameBuilder.toString();
                partnerId_Pos = imgToId.nameToId(name, ImageFileNameToResId.PARTNER);
                shipDrawer.doDrawElement(res, canvas, this.paint, partnerId_Pos);
                // Only the first partner the lookup finds supplies the slot name, so at most one
                // partner marker appears however many partners are drawn.
                if ((partnerXY == null) && (partnerId_Pos != null)) {
                    partnerXY = new int[2];
                    partnerXY[0] = partnerId_Pos[1];
                    partnerXY[1] = partnerId_Pos[2];
                    partnerStr = name;
                }
            }
        }
        if (partnerXY != null) {
            showBtn_[1] = true;
            nameBtn_[1] = partnerStr;
        }

        String fishJianStr = "jian_" + sb.fishJian;
        int[] fishJianId_Pos = imgToId.nameToId(fishJianStr, ImageFileNameToResId.FISH_JIAN);
        shipDrawer.doDrawElement(res, canvas, this.paint, fishJianId_Pos);
        if (fishJianId_Pos != null) {
            showBtn_[4] = true;
            nameBtn_[4] = fishJianStr;
        }

        String fishYuanStr = "yuan_" + sb.fishYuan;
        int[] fishYuanId_Pos = imgToId.nameToId(fishYuanStr, ImageFileNameToResId.FISH_YUAN);
        shipDrawer.doDrawElement(res, canvas, this.paint, fishYuanId_Pos);
        if (fishYuanId_Pos != null) {
            showBtn_[5] = true;
            nameBtn_[5] = fishYuanStr;
        }

        // Flag and oil keys include the boat value, so the same flag value can resolve differently
        // for each boat.
        String flagStr = "flag_" + sb.boat + "_" + sb.flag;
        int[] flagId_Pos = imgToId.nameToId(flagStr, ImageFileNameToResId.FLAG);
        shipDrawer.doDrawElement(res, canvas, this.paint, flagId_Pos);
        if (flagId_Pos != null) {
            showBtn_[6] = true;
            nameBtn_[6] = flagStr;
        }

        String oilStr = "oil_" + sb.boat + "_" + sb.oil;
        int[] oilId_Pos = imgToId.nameToId(oilStr, ImageFileNameToResId.OIL);
        shipDrawer.doDrawElement(res, canvas, this.paint, oilId_Pos);
        if (oilId_Pos != null) {
            showBtn_[7] = true;
            nameBtn_[7] = oilStr;
        }

        // The optional extras use the boat key with their own lookup category. Unlike the slots
        // above, each is marked shown whenever its bean field is the string "true", without
        // checking the lookup result.
        String chiKeStr = boutStr;
        if ("true".equals(sb.chiKe)) {
            int[] chiKeId_Pos = imgToId.nameToId(chiKeStr, ImageFileNameToResId.CHIKE);
            shipDrawer.doDrawElement(res, canvas, this.paint, chiKeId_Pos);
            showBtn_[8] = true;
            nameBtn_[8] = chiKeStr;
        }

        String tiaoYuStr = boutStr;
        if ("true".equals(sb.tiaoYu)) {
            int[] tiaoYuId_Pos = imgToId.nameToId(tiaoYuStr, ImageFileNameToResId.TIAO_YU);
            shipDrawer.doDrawElement(res, canvas, this.paint, tiaoYuId_Pos);
            showBtn_[9] = true;
            nameBtn_[9] = tiaoYuStr;
        }

        String xianHuaStr = boutStr;
        if ("true".equals(sb.xianHua)) {
            int[] xianHuaId_Pos = imgToId.nameToId(xianHuaStr, ImageFileNameToResId.XIAN_HUA);
            shipDrawer.doDrawElement(res, canvas, this.paint, xianHuaId_Pos);
            showBtn_[10] = true;
            nameBtn_[10] = xianHuaStr;
        }

        String xingFaStr = boutStr;
        if ("true".equals(sb.xingFa)) {
            int[] xingFaId_Pos = imgToId.nameToId(xingFaStr, ImageFileNameToResId.XING_FA);
            shipDrawer.doDrawElement(res, canvas, this.paint, xingFaId_Pos);
            showBtn_[11] = true;
            nameBtn_[11] = xingFaStr;
        }

        String yiMaStr = boutStr;
        if ("true".equals(sb.yiMa)) {
            int[] yiMaId_Pos = imgToId.nameToId(yiMaStr, ImageFileNameToResId.YIMA);
            shipDrawer.doDrawElement(res, canvas, this.paint, yiMaId_Pos);
            showBtn_[12] = true;
            nameBtn_[12] = yiMaStr;
        }

        String yuWangStr = boutStr;
        if ("true".equals(sb.yuWang)) {
            int[] yuWangId_Pos = imgToId.nameToId(yuWangStr, ImageFileNameToResId.YUWANG);
            shipDrawer.doDrawElement(res, canvas, this.paint, yuWangId_Pos);
            showBtn_[13] = true;
            nameBtn_[13] = yuWangStr;
        }

        // The natural-size composite is scaled once to the fitted size, and the unscaled bitmap is
        // recycled.
        tempBm = this.originalBm;
        this.originalBm = Bitmap.createScaledBitmap(tempBm, newModelW,
                newModelH, false);
        tempBm.recycle();
        this.srcModelRect.set(0, 0, newModelW, newModelH);

        // The default marker images are shared by every slot that has no images of its own.
        this.modelBtnBm = BitmapFactory.decodeResource(res,
                R.drawable.model_button);
        this.modelBtnBmPressed = BitmapFactory.decodeResource(res,
                R.drawable.model_button1);
        int modelBtnBmW = this.modelBtnBm.getWidth();
        int modelBtnBmH = this.modelBtnBm.getHeight();

        // Cleared so that a rebuild does not duplicate markers.
        this.btnVector.removeAllElements();
        int lenShowBtn = showBtn_.length;
        for (int i = 0; i < lenShowBtn; i++) {
            if (!showBtn_[i]) {
                continue;
            }
            // Only slot 0 passes the boat value to getModelElemStr; every other slot passes an
            // empty string.
            String oriName = "";
            if (i == 0) {
                oriName = sb.boat;
            }
            ModelBtnBean btnBean = new ModelBtnBean();
            btnBean.type = i;
            btnBean.typeStr = imgToId.getModelElemStr(i, oriName);
            // Takes the 1-based slot number and returns an array of resource id, x and y; x and y
            // are scaled into the fitted scene.
            int[] id_pos = imgToId.getModelElemBtn(i + 1, nameBtn_[i]);
            id_pos[1] = ((int) (id_pos[1] * scale));
            id_pos[2] = ((int) (id_pos[2] * scale));
            int btnX = id_pos[1];
            int btnY = id_pos[2];
            // With a positive id, the marker is centred on that element's scaled footprint. For
            // example, position (100,50) with an element of 80x40 after scaling gives centre
            // (140,70), so a 30x30 marker lands at (125,55).
            if (id_pos[0] > 0) {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                BitmapFactory.decodeResource(res, id_pos[0], opt);
                int w = (int) (opt.outWidth * scale);
                int h = (int) (opt.outHeight * scale);
                int cX = id_pos[1] + (w >> 1);
                int cY = id_pos[2] + (h >> 1);
                btnX = cX - (modelBtnBmW >> 1);
                btnY = cY - (modelBtnBmH >> 1);
            }
            btnBean.x = btnX;
            btnBean.y = btnY;
            Bitmap bm = this.modelBtnBm;
            Bitmap bmPressed = this.modelBtnBmPressed;
            // A negative id makes the slot use its own image pair from getModelElemBtnId, when one
            // exists, placed at the scaled position without centring.
            if (id_pos[0] < 0) {
                int[] ids = imgToId.getModelElemBtnId(i + 1, nameBtn_[i]);
                if (ids != null) {
                    bm = BitmapFactory.decodeResource(res, ids[0]);
                    bmPressed = BitmapFactory.decodeResource(res, ids[1]);
                }
            }
            btnBean.bm = bm;
            btnBean.bmPressed = bmPressed;
            this.btnVector.add(btnBean);
        }
        // Built last because computeModelCache, which runs inside, needs modelW and modelH as well
        // as both bars.
        this.initToolbarView(width, height);
    }

    /**
     * The order matters. The date bar is placed relative to the top bar's bottom and to list entry
     * 0 (the weibo button), and computeModelCache needs both the top and bottom bars in place.
     */
    private void initToolbarView(int width, int height) {
        Resources res = getResources();
        this.initTopToolbar(res, width, height);
        this.initDateTitle(res, width, height, (int) topToolBar.bottom,
                (int) topToolBar.list.get(0).buttom);
        this.initButtomToolBar(res, width, height);
        computeModelCache(width, height);
    }

    /**
     * The title background is stretched to the view width at its natural height. The back button
     * sits on the left and the weibo button on the right, each inset by the text size in pixels
     * and centred vertically.
     */
    private void initTopToolbar(Resources res, int width, int height) {
        DisplayMetrics dm = res.getDisplayMetrics();

        Bitmap tempBm = BitmapFactory.decodeResource(res,
                R.drawable.title_bar_bg);
        Bitmap tilteBgBm = Bitmap.createScaledBitmap(tempBm, width,
                tempBm.getHeight(), false);
        if (tempBm != tilteBgBm) {
            tempBm.recycle();
        }
        int titleW = tilteBgBm.getWidth();
        int titleH = tilteBgBm.getHeight();

        float btnTextSize = 15F;
        btnTextSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, btnTextSize, dm);
        Paint btnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        btnPaint.setColor(Color.WHITE);
        btnPaint.setTextSize(btnTextSize);
        String backText = res.getString(R.string.zi_fan_hui);
        Rect backTextBounds = new Rect();
        btnPaint.getTextBounds(backText, 0, backText.length(), backTextBounds);
        Bitmap backBtnBm = BitmapFactory.decodeResource(res,
                R.drawable.left_btn_bg);
        float backBtnW = backBtnBm.getWidth();
        float backBtnH = backBtnBm.getHeight();
        // The back text starts after a left margin of 22/104 of the button width and is centred in
        // the rest. For example, width 104 gives a 22 px margin and centring within 82 px.
        float leftText_BackBtn = backBtnW	* (22F / 104F);
        float xText_BackBtn = leftText_BackBtn + (backBtnW - leftText_BackBtn - backTextBounds.width()) / 2F;
        // Centres the text vertically; subtracting bounds.top, which is negative above the
        // baseline, turns a top offset into a baseline offset.
        float yText_BackBtn = (backBtnH - backTextBounds.height()) / 2F - backTextBounds.top;
        float leftBackBtn = btnTextSize;
        float topBackBtn = (titleH - backBtnH) / 2F;
        float rightBackBtn = leftBackBtn + backBtnW;
        float buttomBackBtn = topBackBtn + backBtnH;

        Bitmap backBtnBm1 = BitmapFactory.decodeResource(res, R.drawable.left_btn_bg1);
        ToolBtn backBtn = new ToolBtn();
        backBtn.id = OnButtonClickListener.BACK_BTN;
        backBtn.left = leftBackBtn;
        backBtn.top = topBackBtn;
        backBtn.right = rightBackBtn;
        backBtn.buttom = buttomBackBtn;

        backBtn.textPaint = btnPaint;
        backBtn.text = backText;
        backBtn.xText = xText_BackBtn;
        backBtn.yText = yText_BackBtn;
        backBtn.shadeText = true;
        backBtn.textColor = ColorBean.backTextColor;
        backBtn.textColor1 = ColorBean.backTextShaderColor;
        backBtn.textColorPressed = ColorBean.backTextColor;
        backBtn.textColorPressed1 = ColorBean.backTextShaderColor;
        backBtn.backGroundBm = backBtnBm;
        backBtn.pressedBm = backBtnBm1;
        backBtn.clickAble = true;

        Bitmap weiboBtnBm = BitmapFactory.decodeResource(res, R.drawable.sina_weibo_btn);
        Bitmap weiboBtnBm1 = BitmapFactory.decodeResource(res, R.drawable.sina_weibo_btn1);
        float weiboBtnW = weiboBtnBm.getWidth();
        float weiboBtnH = weiboBtnBm.getHeight();
        float leftWeiboBtn = width - weiboBtnW - btnTextSize;
        float topWeiboBtn = (titleH - weiboBtnH) / 2F;
        float rightWeiboBtn = leftWeiboBtn + weiboBtnW;
        float buttomWeiboBtn = topWeiboBtn + weiboBtnH;

        ToolBtn weiboBtn = new ToolBtn();
        weiboBtn.id = OnButtonClickListener.SINA_WEIBO_BTN;
        weiboBtn.left = leftWeiboBtn;
        weiboBtn.top = topWeiboBtn;
        weiboBtn.right = rightWeiboBtn;
        weiboBtn.buttom = buttomWeiboBtn;
        weiboBtn.backGroundBm = weiboBtnBm;
        weiboBtn.pressedBm = weiboBtnBm1;
        weiboBtn.clickAble = true;

        topToolBar = new ToolBar();
        topToolBar.backGroundBm = tilteBgBm;
        topToolBar.left = 0F;
        topToolBar.top = 0F;
        topToolBar.right = titleW;
        topToolBar.bottom = titleH;

        // The weibo button must stay first, because initToolbarView reads list index 0 to place
        // the date bar.
        topToolBar.list.add(weiboBtn);
        topToolBar.list.add(backBtn);
    }

    /**
     * Joins the eight date strings with ideographic spaces (U+3000), with entries 4, 5 and 6 run
     * together. The bar spans from deepTopForShade down to yStart plus twice the text height, and
     * its upper part lies under the top bar, which doDraw paints after it.
     */
    private void initDateTitle(Resources res, int width, int height,
            int yStart, int deepTopForShade) {
        // Integer division: a 480 px wide view gives a 20 px text size.
        float dateTextSize = width / 24;
        Paint paintDateTitle = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintDateTitle.setTypeface(Typeface.DEFAULT_BOLD);
        paintDateTitle.setTextSize(dateTextSize);

        String[] strs = this.dateTitleStrs;
        // Shortens entry 0 in the caller's array when it is longer than five characters; for
        // example, "Abcdefg" becomes "Abcd...".
        if (strs[0].length() > 5) {
            strs[0] = new StringBuilder(strs[0].substring(0, 4)).append("...").toString();
        }
        String sepStr = "\u3000";
        StringBuilder sb = new StringBuilder(strs[0]);
        sb.append(sepStr).append(strs[1]).append(sepStr).append(strs[2])
                .append(sepStr).append(strs[3]).append(sepStr).append(strs[4])
                .append(strs[5]).append(strs[6]).append(sepStr).append(strs[7]);
        String dateTitle = sb.toString();

        Rect bounds = new Rect();
        paintDateTitle
                .getTextBounds(dateTitle, 0, dateTitle.length(), bounds);
        int wDateText = bounds.width();
        int hDateText = bounds.height();
        int hForShade = yStart - deepTopForShade;
        int wDateToolBar = width;
        // Example: a top bar 60 px tall whose first button starts at 10 gives hForShade 50. With
        // 20 px text, the bar spans 10 to 100, and the text top at 60 relative (70 absolute)
        // centres it in the visible 60 to 100 strip.
        int hDateToolBar = hForShade + (hDateText << 1);
        int leftDateToolBar = 0;
        int topDateToolBar = deepTopForShade;
        int rightDateToolBar = leftDateToolBar + wDateToolBar;
        int bottomDateToolBar = topDateToolBar + hDateToolBar;

        int leftDateText = ((wDateToolBar - wDateText) >> 1);
        int rightDateText = leftDateText + wDateText;
        int topDateText = hForShade
                + ((hDateToolBar - hForShade - hDateText) >> 1);
        int bottomDateText = topDateText + hDateText;

        int xDateText = 0;
        int yDateText = -bounds.top;
        ToolBtn dateTextToolBtn = new ToolBtn();
        dateTextToolBtn.left = leftDateText;
        dateTextToolBtn.top = topDateText;
        dateTextToolBtn.right = rightDateText;
        dateTextToolBtn.buttom = bottomDateText;
        dateTextToolBtn.xText = xDateText;
        dateTextToolBtn.yText = yDateText;
        dateTextToolBtn.shadeText = false;
        dateTextToolBtn.text = dateTitle;
        dateTextToolBtn.textPaint = paintDateTitle;
        dateTextToolBtn.textColor = Color.BLACK;

        dateToolBar = new ToolBar();
        dateToolBar.left = leftDateToolBar;
        dateToolBar.top = topDateToolBar;
        dateToolBar.right = rightDateToolBar;
        dateToolBar.bottom = bottomDateToolBar;
        Bitmap dateBarBg = Bitmap.createBitmap((int)(dateToolBar.right - dateToolBar.left), (int)(dateToolBar.bottom - dateToolBar.top),
        		 Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dateBarBg);
        // Fills the bar with translucent white (alpha 0x88), so the scene shows through behind the
        // title.
        canvas.drawColor(0x88ffffff);
        dateToolBar.backGroundBm = dateBarBg;

        dateToolBar.list.add(dateTextToolBtn);
    }

    /**
     * The bar is three text heights tall. The save button pads the text by one text height left
     * and right and half a height above and below, centred. For example, 100x20 text gives a 60 px
     * bar and a 140x40 button at y = 10.
     */
    private void initButtomToolBar(Resources res, int width, int height) {
        float textSize = 16F;
        DisplayMetrics dm = res.getDisplayMetrics();
        textSize = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, textSize, dm);

        String saveStr = res.getString(R.string.zi_bao_cun_tu_pian);
        Paint saveTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        saveTextPaint.setColor(Color.WHITE);
        saveTextPaint.setTextSize(textSize);
        Rect saveTextBounds = new Rect();
        saveTextPaint.getTextBounds(saveStr, 0, saveStr.length(), saveTextBounds);
        int saveTextW = (saveTextBounds.right - saveTextBounds.left);
        int saveTextH = (saveTextBounds.bottom - saveTextBounds.top);

        int toolbarW = width;
        int toolbarH = saveTextH * 3;

        int saveBtnPaddingLeft = saveTextH;
        int saveBtnPaddingRight = saveBtnPaddingLeft;
        int saveBtnPaddingTop = saveTextH >> 1;
        int saveBtnPaddingButtom = saveBtnPaddingTop;

        int saveBtnW = saveBtnPaddingLeft + saveTextW + saveBtnPaddingRight;
        int saveBtnH = saveBtnPaddingTop + saveTextH + saveBtnPaddingButtom;

        int halfTextH = saveTextH >> 1;
        int leftSaveBtn = (toolbarW - saveBtnW) >> 1;
        int topSaveBtn = (toolbarH - saveBtnH) >> 1;
        int rightSaveBtn = leftSaveBtn + saveBtnW;
        int buttomSaveBtn = topSaveBtn + saveBtnH;

        int xSaveText = saveBtnPaddingLeft;
        int ySaveText = saveBtnPaddingTop - saveTextBounds.top;

        Bitmap tempBm = BitmapFactory.decodeResource(res, R.drawable.toolbar_bg);
        Bitmap toolbarBm = Bitmap.createScaledBitmap(tempBm, toolbarW, toolbarH, false);
        if (tempBm != toolbarBm) {
            tempBm.recycle();
        }

        tempBm = BitmapFactory.decodeResource(res, R.drawable.save_img_btn_bg);
        Bitmap saveBtnBm = Bitmap.createScaledBitmap(tempBm, saveBtnW, saveBtnH, false);
        if (tempBm != saveBtnBm) {
            tempBm.recycle();
        }

        tempBm = BitmapFactory.decodeResource(res, R.drawable.save_img_btn_bg1);
        Bitmap saveBtnBm1 = Bitmap.createScaledBitmap(tempBm, saveBtnW, saveBtnH, false);
        if (tempBm != saveBtnBm1) {
            tempBm.recycle();
        }

        ToolBtn saveBtn = new ToolBtn();
        saveBtn.id = OnButtonClickListener.SAVE_BTN;
        saveBtn.left = leftSaveBtn;
        saveBtn.top = topSaveBtn;
        saveBtn.right = rightSaveBtn;
        saveBtn.buttom = buttomSaveBtn;

        saveBtn.backGroundBm = saveBtnBm;
        saveBtn.pressedBm = saveBtnBm1;

        saveBtn.text = saveStr;
        saveBtn.textPaint = saveTextPaint;
        saveBtn.xText = xSaveText;
        saveBtn.yText = ySaveText;
        saveBtn.shadeText = true;
        saveBtn.textColor = ColorBean.saveImgTextColor;
        saveBtn.textColor1 = ColorBean.saveImgTextShaderColor;
        saveBtn.textColorPressed = ColorBean.saveImgTextColor;
        saveBtn.textColorPressed1 = ColorBean.saveImgTextShaderColor;
        saveBtn.clickAble = true;

        this.buttomToolBar = new ToolBar();
        buttomToolBar.left = 0;
        // Anchored to the view's bottom edge; computeButtomToolBar slides it further down by its
        // own height.
        buttomToolBar.top = height - toolbarH;
        buttomToolBar.right = toolbarW;
        buttomToolBar.bottom = height;
        buttomToolBar.backGroundBm = toolbarBm;

        buttomToolBar.list.add(saveBtn);
    }

    /**
     * Renders a view-sized snapshot without the title or save bars. The background covers the
     * whole picture, the scene sits at its full-view fit, the date bar's cached image is raised by
     * the top bar height, and a logo is placed 5 px in from the bottom-right corner. The file name
     * is a string resource plus the date title, and the returned path is null on failure.
     */
    public String saveImg() {
    	String name = getResources().getString(R.string.save_img_file_start_str);
    	if (dateToolBar != null && dateToolBar.list.size() == 1) {
    		name = new StringBuilder(name).append(dateToolBar.list.get(0).text).toString();
    	}

    	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	paint.setTextSize(15);
    	paint.setColor(0xff000000);

        int picW = getWidth();
        int picH = getHeight();
        Rect bgRect = new Rect(0,0,picW , picH);
        Bitmap imgBm = Bitmap.createBitmap(picW, picH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(imgBm);
        doDrawBg(canvas, this.originalBgBm, this.srcBgRect, bgRect);
        doDrawModel(canvas, this.originalBm, this.modelStartX, this.modelStartY);
        float height = this.topToolBar.bottom - this.topToolBar.top;
       	// Moves the date bar up to where it sits when stretched, draws its last cached render,
       	// then sets scrollY back to 0.
       	dateToolBar.scrollY = -height;
        doDrawToolBar(canvas, dateToolBar, false);
        dateToolBar.scrollY = 0;

        Bitmap yiqiLogoBm = BitmapFactory.decodeResource(getResources(), R.drawable.yiqi_logo);
        canvas.drawBitmap(yiqiLogoBm, picW - yiqiLogoBm.getWidth() - 5, picH - yiqiLogoBm.getHeight() - 5, paint);
        yiqiLogoBm.recycle();

        String imgPath = this.saveBitmap(name, imgBm);
        imgBm.recycle();
        return imgPath;
    }
    /**
     * Collapses the stretched view and returns true; in any other state it returns false and
     * changes nothing.
     */
    public boolean doBack() {
    	boolean f = false;
    	if (this.viewState == 3) {
    		this.reduceModel();
    		f = true;
    	}
    	return f;
    }
    /* 保存图片 */
    private String saveBitmap(String imgName, Bitmap bm) {
        String imgPath = null;
        imgName = imgName.replaceAll("\u3000", "_");
        try {
            String folder = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            folder = new StringBuilder(folder).append("/DCIM").toString();
            File dir = new File(folder);
            dir.mkdir();
            File file = new File(new StringBuilder(folder).append("/")
                    .append(imgName).append(".jpeg").toString());
            file.createNewFile();
            // try-with-resources closes the stream whether or not compress succeeds.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }
            imgPath = file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        return imgPath;
    }

    public void setOnButtonClickListener(
            OnButtonClickListener onButtonClickListener) {
        this.btnClickListener = onButtonClickListener;
    }

    /**
     * With long press disabled, a press held in place still ends in onSingleTapUp instead of being
     * taken as a long press.
     */
    private void initView() {
        this.mGestureDetector = new GestureDetector(getContext(), this);
        this.mGestureDetector.setIsLongpressEnabled(false);
    }

    /**
     * Copies the per-slot strings into slot order. Slots 4 and 5 both get the fish values, so
     * either fish marker reports the same text.
     */
    public void setModelInfo(WealthShipBean sb, String[] strs) {
        dateTitleStrs = strs;
        this.sb = sb;
        this.texts[0] = sb.boatText;
        this.texts[1] = sb.partnerText;
        this.texts[2] = sb.waterText;
        this.texts[3] = sb.hillText;
        this.texts[4] = sb.fishText;
        this.texts[5] = sb.fishText;
        this.texts[6] = sb.flagText;
        this.texts[7] = sb.oilText;
        this.texts[8] = sb.chiKeText;
        this.texts[9] = sb.tiaoYuText;
        this.texts[10] = sb.xianHuaText;
        this.texts[11] = sb.xingFaText;
        this.texts[12] = sb.yiMaText;
        this.texts[13] = sb.yuWangText;
        this.textHeads[0] = sb.boatHead;
        this.textHeads[1] = sb.partnerHead;
        this.textHeads[2] = sb.waterHead;
        this.textHeads[3] = sb.hillHead;
        this.textHeads[4] = sb.fishHead;
        this.textHeads[5] = sb.fishHead;
        this.textHeads[6] = sb.flagHead;
        this.textHeads[7] = sb.oilHead;
        this.textHeads[8] = sb.chiKeHead;
        this.textHeads[9] = sb.tiaoYuHead;
        this.textHeads[10] = sb.xianHuaHead;
        this.textHeads[11] = sb.xingFaHead;
        this.textHeads[12] = sb.yiMaHead;
        this.textHeads[13] = sb.yuWangHead;
        this.textPers[0] = sb.boatPerStr;
        this.textPers[1] = sb.partnerPerStr;
        this.textPers[2] = sb.waterPerStr;
        this.textPers[3] = sb.hillPerStr;
        this.textPers[4] = sb.fishPerStr;
        this.textPers[5] = sb.fishPerStr;
        this.textPers[6] = sb.flagPerStr;
        this.textPers[7] = sb.oilPerStr;
        this.textPers[8] = sb.chiKePerStr;
        this.textPers[9] = sb.tiaoYuPerStr;
        this.textPers[10] = sb.xianHuaPerStr;
        this.textPers[11] = sb.xingFaPerStr;
        this.textPers[12] = sb.yiMaPerStr;
        this.textPers[13] = sb.yuWangPerStr;
    }

    public WealthShipBean getWealthShipBean() {
        return sb;
    }

    /**
     * Frees the scene and marker bitmaps. Because originalBm becomes null, the next draw in state
     * 1 or 2 rebuilds everything through initModelBm.
     */
    public void recycleBm() {
        if (this.originalBm != null) {
            this.originalBm.recycle();
            this.originalBm = null;
        }
        Iterator<ModelBtnBean> it = this.btnVector.iterator();
        while (it.hasNext()) {
            ModelBtnBean mbb = it.next();
            mbb.bm.recycle();
            mbb.bm = null;
            mbb.bmPressed.recycle();
            mbb.bmPressed = null;
        }
    }

    /**
     * per runs from 0 (bars in place) to 1 (bars fully off screen). The bars are moved first,
     * because computeModelCache reads their scrolled edges.
     */
    private void computeSizeAndPosition(float per) {
        computeTop_DateToolBar(this.topToolBar, this.dateToolBar, per);
        computeButtomToolBar(this.buttomToolBar, per);
        computeModelCache(getWidth(), getHeight());
    }

    /**
     * Fits the scene into the band between the top bar's visible bottom and the bottom bar's
     * visible top, and sets dstBgRect to that band. For example, a 480x800 view with bar edges at
     * 60 and 740 gives a 680 px band, scale 0.8, a 480x640 scene and y = 60+20 = 80.
     */
    private void computeModelCache(int width, int height) {
    	float top = 0;
    	float viewW = width;
    	float bottom = height;
       if (topToolBar != null) {
    	   top = topToolBar.bottom + topToolBar.scrollY;
       }
       if (buttomToolBar != null) {
    	   bottom = buttomToolBar.top + buttomToolBar.scrollY;
       }

       dstBgRect.set(0, (int)top, width, (int)bottom);
       float modelSmallW = width;
       float modelSmallH = bottom - top;
       float viewWHRatio = modelSmallW / modelSmallH;
       float bmWHRatio = (modelW) / (float) (modelH);
       float scale = 0;
       if (viewWHRatio < bmWHRatio) {
           scale = width / (float) (this.modelW);
       } else {
           scale = modelSmallH / (float) (this.modelH);
       }
       int newModelW = (int) (this.modelW * scale);
       int newModelH = (int) (this.modelH * scale);
       int newModelX = (int)((modelSmallW - newModelW) / 2F);
       int newModelY = (int)((modelSmallH - newModelH) / 2F);
       modelStartX_Small = newModelX;
       modelStartY_Small = (int)top + newModelY;
       dstModelRect.set(modelStartX_Small, modelStartY_Small, modelStartX_Small + newModelW, modelStartY_Small + newModelH);
    }

    /**
     * Both bars move up by per times the top bar's height, so the date bar keeps its place
     * relative to the title bar.
     */
    private void computeTop_DateToolBar(ToolBar topToolBar,
            ToolBar dateToolBar, float per) {
        float height = topToolBar.bottom - topToolBar.top;
        float scrollY = height * per;
        topToolBar.scrollY = -scrollY;
        dateToolBar.scrollY = -scrollY;
    }

    /**
     * The bottom bar moves down by per times its own height; at per 1 its top meets the view's
     * bottom edge.
     */
    private void computeButtomToolBar(ToolBar buttomToolBar, float per) {
        float height = buttomToolBar.bottom - buttomToolBar.top;
        float scrollY = height * per;
        buttomToolBar.scrollY = scrollY;
    }

    /**
     * invalidate only schedules onDraw; nothing is painted synchronously here.
     */
    private void reflashMyView() {
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        doDraw(canvas);
    }

    /**
     * States 1 and 2 build the scene lazily and paint the background, water, scene and bars, with
     * the top bar after the date bar so it covers the date bar's upper part. State 2 redraws only
     * the date bar and reuses the cached images of the other two. State 3 paints the scene at its
     * full-view fit with markers.
     */
    private void doDraw(Canvas canvas) {
        if (viewState == 1) {
            if (originalBm == null) {
                initModelBm(sb, getWidth(), getHeight());
            }
            doDrawBg(canvas, originalBgBm, srcBgRect, dstBgRect);
            doDrawModel(canvas, originalBm, srcModelRect, dstModelRect);
            if (dateToolBar != null) {
                doDrawToolBar(canvas, dateToolBar, true);
            }
            if (topToolBar != null) {
                doDrawToolBar(canvas, topToolBar, true);
            }
            if (buttomToolBar != null) {
                doDrawToolBar(canvas, buttomToolBar, true);
            }
        } else if (viewState == 2) {
            if (originalBm == null) {
                initModelBm(sb, getWidth(), getHeight());
            }
            doDrawBg(canvas, originalBgBm, srcBgRect, dstBgRect);
            doDrawModel(canvas, originalBm, srcModelRect, dstModelRect);
            if (dateToolBar != null) {
            	doDrawToolBar(canvas, dateToolBar, true);
            }
            if (topToolBar != null) {
                doDrawToolBar(canvas, topToolBar, false);
            }
            if (buttomToolBar != null) {
                doDrawToolBar(canvas, buttomToolBar, false);
            }
        } else if (viewState == 3) {
            doDrawBg(canvas, originalBgBm, srcBgRect, dstBgRect);
            // After the stretch, dstBgRect covers the whole view, so the background and water fill
            // the screen behind the full-size scene.
            doDrawModel(canvas, originalBm, modelStartX, modelStartY);
            doDrawModelBtn(canvas, modelStartX, modelStartY);
            if (dateToolBar != null) {
            	doDrawToolBar(canvas, dateToolBar, true);
            }
        }
    }

    private void doDrawToolBar(Canvas canvas, ToolBar tb, boolean reDraw) {
    	tb.doDrawToolBar(canvas, reDraw);
    }

    private void doDrawDateTitle(Canvas canvas, String text, Paint paint) {
    }

    /**
     * A pressed marker shows its pressed image for one frame; the flag is cleared here as it is
     * drawn.
     */
    private void doDrawModelBtn(Canvas canvas, int modelStartX, int modelStartY) {
        Iterator<ModelBtnBean> it = this.btnVector.iterator();
        while (it.hasNext()) {
            ModelBtnBean tbb = it.next();
            Bitmap bm = tbb.bm;
            if (tbb.pressed) {
                bm = tbb.bmPressed;
                tbb.pressed = false;
            }
            canvas.drawBitmap(bm, modelStartX + tbb.x, modelStartY + tbb.y, paint);
        }
    }

    private void doDrawBg(Canvas canvas, Bitmap bgBm, Rect srcRect, Rect dstRect) {
        canvas.drawBitmap(bgBm, srcRect, dstRect, paint);
    }

    /**
     * The water tint is painted first so the scene draws over it.
     */
    private void doDrawModel(Canvas canvas, Bitmap modelBm, Rect srcRect, Rect dstRect) {
        doDrawWater(canvas, dstBgRect, waterPer);
        canvas.drawBitmap(modelBm, srcRect, dstRect, paint);
    }

    private void doDrawModel(Canvas canvas, Bitmap modelBm, int modelStartX, int modelStartY) {
        doDrawWater(canvas, dstBgRect, waterPer);
        canvas.drawBitmap(modelBm, modelStartX, modelStartY, this.paint);
    }

    /**
     * Tints the bottom per fraction of rect with translucent blue; save and restore undo the clip.
     * For example, a height of 680 with per 0.25 tints the bottom 170 px.
     */
    private void doDrawWater(Canvas canvas, Rect rect, float per){
        Rect waterRect = new Rect(rect.left, rect.bottom - (int)(rect.height() * per), rect.right, rect.bottom);
        canvas.save();
        canvas.clipRect(waterRect);
        canvas.drawColor(0x55000088);
        canvas.restore();
    }

    /**
     * Any point in the band between the bars counts, not just the scene's own pixels.
     */
    private boolean isInModel(int x, int y) {
       return  dstBgRect.contains(x, y);
    }

    /**
     * The top bar is checked first; the bottom bar is consulted only when the top bar has no hit.
     */
    private ToolBtn isInToolBarBtn(int x, int y) {
    	ToolBtn tbtn = null;
    	if (topToolBar != null) {
    		tbtn = topToolBar.isInToolBtn(x, y);
    		if (tbtn != null) {
    			return tbtn;
    		}
    	}
    	if (buttomToolBar != null) {
    		tbtn = buttomToolBar.isInToolBtn(x, y);
    	}
        return tbtn;
    }

    /**
     * Converts the tap into full-view scene coordinates and checks each marker's normal bitmap
     * bounds in slot order, with the first match winning. These coordinates match the layout drawn
     * in state 3.
     */
    private ModelBtnBean isInModelBtn(int x, int y) {
        int relX = x - this.modelStartX;
        int relY = y - this.modelStartY;
        Iterator<ModelBtnBean> it = this.btnVector.iterator();
        while (it.hasNext()) {
            ModelBtnBean mbb = it.next();
            int btnX = (int) (relX - mbb.x);
            int btnY = (int) (relY - mbb.y);
            if (btnX < 0 || btnY < 0) {
            	continue;
            }
            if (btnX < mbb.bm.getWidth() && btnY < mbb.bm.getHeight()) {
                return mbb;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is returned; onDown always answers true, so the view keeps
        // receiving the rest of each gesture.
        return this.mGestureDetector.onTouchEvent(event);
    }

    /**
     * Only highlights the hit button and marks btnPressed; the click itself waits for
     * onSingleTapUp. Touches during state 2 are ignored.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        if (this.viewState == 1) {
            ToolBtn tbtn = isInToolBarBtn(x, y);
            if (tbtn != null) {
                this.btnPressed = true;
                tbtn.setPressed(true);
                reflashMyView();
            }
        } else if (this.viewState == 3) {
            ModelBtnBean mbb = isInModelBtn(x, y);
            if (mbb != null) {
                this.btnPressed = true;
                mbb.setPressed(true);
                reflashMyView();
            }
        }
        return true;
    }

    public void onShowPress(MotionEvent e) {
    }

    /**
     * In state 1, a bar button fires its click, and any other tap inside the band starts the
     * stretch. In state 3, a marker fires its click and a tap anywhere else collapses the view.
     * State 2 ignores taps.
     */
    public boolean onSingleTapUp(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        if (this.viewState == 1) {
            if (this.btnPressed) {
                this.btnPressed = false;
                reflashMyView();
            }
            ToolBtn tbtn = isInToolBarBtn(x, y);
            if (tbtn != null) {
                doBtnClick(tbtn);
            } else {
                if (isInModel(x, y)) {
                    startStretch();
                }
            }
        } else if (this.viewState == 3) {
            if (this.btnPressed) {
                this.btnPressed = false;
                reflashMyView();
            }
            ModelBtnBean tbb = isInModelBtn(x, y);
            if (tbb != null) {
                doModelBtnClick(tbb);
            } else {
                reduceModel();
            }
        }
        return true;
    }

    /**
     * Dragging clears btnPressed and repaints; the buttons' own pressed flags have already been
     * cleared by the earlier draw.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        if (this.btnPressed) {
            this.btnPressed = false;
            reflashMyView();
        }
        return true;
    }

    public void onLongPress(MotionEvent e) {
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        if (this.btnPressed) {
            this.btnPressed = false;
            reflashMyView();
        }
        return true;
    }

    /**
     * Nothing happens without a listener, and the press highlight is still cleared by the caller.
     */
    private void doBtnClick(ToolBtn tb) {
        if (this.btnClickListener != null) {
            this.btnClickListener.onButtonClick(tb.id, this);
        }
    }

    private void doModelBtnClick(ModelBtnBean tbb) {
        if (this.btnClickListener != null) {
            // type is the marker's slot number and indexes the three per-slot arrays that
            // setModelInfo filled.
            int type = tbb.type;
            if (type >= 0) {
                this.btnClickListener.onModelBtnClick(tbb.typeStr,
                        this.texts[type], this.textHeads[type],
                        this.textPers[type]);
            }

        }
    }

    /**
     * Returns without animation: per 0 puts the bars back and refits the scene into the band, then
     * state 1 is set and a repaint is queued.
     */
    private void reduceModel() {
        computeSizeAndPosition(0);
        this.viewState = 1;
        reflashMyView();
    }

    /**
     * Each call builds a new StretchRunnable with its own Scroller; the state check inside it
     * means only a call made in state 1 starts the animation.
     */
    public void startStretch() {
        StretchRunnable t = new StretchRunnable();
        t.startStretch();
    }
}

/*
 * A square ring-progress widget inflates a layout holding an IncreaseCircle drawing view, a
 * background image, a guide panel and three text lines, and most setters forward to those
 * children. onMeasure forces a square and scales the text to its side. startAnimation cancels
 * pending frames and posts a series of runnables on a Handler, each carrying a larger sweep angle.
 * The ring grows in steps of delay milliseconds, over up to two seconds in proportion to
 * currentValue / totalValue.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/*
 * 递增圆View
 * 
 */
public class IncreaseCircleView extends RelativeLayout {

    /**
     * This duration applies when the value reaches its total; smaller ratios get a proportional
     * share.
     */
    public static final long ANIMATIONTIME = 2000;
    public static final String TAG = "IncreaseCircleView";
    /**
     * 设置动画效果：整圆
     */
    public static final int CIRCLESTYLE_ALLCIRCLE = 0;
    /**
     * 设置动画效果：开口圆
     */
    public static final int CIRCLESTYLE_OPENINGCIRCLE = 1;
    /**
     * 设置圆的显示效果：无去角矩形
     */
    public static final int CIRCLESTORKESTYLE_SQUARE = 1;
    /**
     * 设置圆的显示效果：圆形
     */
    public static final int CIRCLESTORKESTYLE_ROUND = 0;
     /*控件资源*/
    IncreaseCircle circle;
    private ImageView bgPicture;
    private ImageView circlePanel;
    private TextView topText;
    private TextView centerText;
    private TextView bottomText;
    /*配置项*/
    private int width;
    private int height;
    private boolean isChangeTextColor;
    private int delay;
    private Handler handler;


    public IncreaseCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initUI(context);
    }


    public IncreaseCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public IncreaseCircleView(Context context) {
        super(context);
        initUI(context);
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 28 px rather
     * than 27.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initUI(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addView(inflater.inflate(R.layout.view_increase_circle, null), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        circle = (IncreaseCircle) findViewById(R.id.circle);
        bgPicture = (ImageView) findViewById(R.id.bg_panel);
        circlePanel = (ImageView) findViewById(R.id.circle_panel);

        topText = (TextView) findViewById(R.id.top_text);
        centerText = (TextView) findViewById(R.id.center_text);
        bottomText = (TextView) findViewById(R.id.bottom_text);

        // delay is the frame interval in ms; 40 means 25 frames per second until setAnimationFPS
        // changes it. The Handler binds to the looper of the constructing thread, and the frame
        // runnables run there.
        isChangeTextColor = true;
        delay = 40;
        handler = new Handler();
    }

    /**
     * 计算宽度
     *
     * @param widthMeasureSpec the width measure spec
     * @return int
     */

    private int measureWidth(int widthMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);// 取出宽度的确定情况
        int specSize = MeasureSpec.getSize(widthMeasureSpec);// 取出宽度的确切数值
        int result;
        switch (specMode) {
            case MeasureSpec.AT_MOST:// 如果布局中设置为wrap_content
                // wrap_content takes two thirds of the offered size, so 900 px becomes 600.
                result = specSize * 2 / 3;
                break;
            case MeasureSpec.EXACTLY:// 如果是固定的大小，那就不要去改变它
            case MeasureSpec.UNSPECIFIED:
            default:
                result = specSize;// 由用户自己决定大小
                break;
        }
        return result;
    }


    /**
     * 获得底部大圆字符
     *
     * @return TextView
     */

    public TextView getBottomTextView() {
        return this.bottomText;
    }


    /**
     * 获得中间大圆字符
     *
     * @return TextView
     */

    public TextView getCenterTextView() {
        return this.centerText;
    }

    /**
     * 获得顶部大圆字符
     *
     * @return TextView
     */

    public TextView getTopTextView() {
        return this.topText;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = measureWidth(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        // The smaller side wins so the view is square, and the text sizes follow that side: 600 px
        // gives 60, 85 and 50 px for top, center and bottom.
        if (width > height) width = height;
        else height = width;

        // The new specs keep the parent's modes but carry the squared size.
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec));
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec));

        /*设置文字大小*/
        topText.setTextSize(TypedValue.COMPLEX_UNIT_PX,  width / 10);
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,  width / 7);
        bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX,  width / 12);
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * 设置动画圆透明度
     * @param alaph 透明度
     */
    public void setAlpha(int alaph) {

        // This int overload is separate from View.setAlpha(float) and changes only the ring's
        // alpha, not the whole view's.
        circle.setCircleAlpha(alaph);

    }

    /**
     * 设置动画帧率 范围在1 - 120 的整数
     *
     * @param fps the fps
     */

    public void setAnimationFPS(int fps) {
        // Out-of-range rates are ignored; integer division gives 16 ms at 60 fps and 8 ms at 120.
        if (fps > 120 || fps <= 0) return;
        this.delay = (int) (1000 / fps);
    }

    /**
     * 设置底部文字
     *
     * @param buttomText the buttom text
     */

    public void setBottomText(String buttomText) {
        bottomText.setText(buttomText);
    }

    /**
     * 设置中间文字
     *
     * @param centerText the center text
     */

    public void setCenterText(String centerText) {

        this.centerText.setText(centerText);
    }

    /**
     * 设置是否使能文字颜色随进度变化
     *
     * @param change the change
     */

    public void setChangeTextColor(boolean change) {
        this.isChangeTextColor = change;
    }
    /**  设置控件背景颜色 */
    public void setCircleBackgroundColor(int color) {
        circle.setBackgroundColor(color);
    }
    /**  设置进度条颜色 */
    public void setCircleColor(int color) {
        circle.setCircleColor(color);
    }

    /**
     * 设置圆的显示效果
     * @param effect 只能通过 {@link IncreaseCircleView#CIRCLESTORKESTYLE_ROUND}或 {@link IncreaseCircleView#CIRCLESTORKESTYLE_SQUARE} */
    public void setCircleStorkeStyle( int effect){
        this.circle.setStrokeStyle(effect);
    }


    /**
     * 设置动画效果
     * @param style 只能通过 {@link IncreaseCircleView#CIRCLESTYLE_ALLCIRCLE}或{@link IncreaseCircleView#CIRCLESTYLE_OPENINGCIRCLE} */

    public void setCircleStype(int style) {

        // Only the opening style sets the angles, to 10 through 350, a 340-degree span; the
        // whole-circle style changes only the background and leaves the angles as they were.
        if (style == CIRCLESTYLE_ALLCIRCLE) {
            this.bgPicture.setBackgroundResource(R.drawable.new_bg);

        } else {
            this.bgPicture.setBackgroundResource(R.drawable.new_bg_opening);
            this.circle.setStartAngle(10.0F);
            this.circle.setEndAngle(350.0F);
        }
    }
    /**  设置顶部文字 */

    public void setTopText(String topText) {
        this.topText.setText(topText);
    }
    /**  设置显示指引线 */

    public void showCenterPanel(boolean show) {
        if (show) {
            circlePanel.setVisibility(View.VISIBLE);
        } else {
            circlePanel.setVisibility(View.GONE);
        }
    }

    /**
     * Start animation.
     *
     * @param currentValue the current value
     * @param totalValue   the total value
     */

    public void startAnimation(float currentValue, float totalValue) {

        // Clearing all pending callbacks first stops a running animation, so two calls never
        // interleave frames.
        handler.removeCallbacksAndMessages(null);
        float degreePreStart;
        long animationTime = ANIMATIONTIME;
         /**计算动画时长*/
        if (currentValue <= totalValue)
            animationTime = (long) ((float) ANIMATIONTIME * (currentValue / totalValue));
        // The sweep is the value's share of the ring's angular span, capped at 360; values above
        // the total keep the full 2000 ms.
        float degreeTotal = (currentValue * (circle.getEndAngle() - circle.getStartAngle())) / totalValue;

        if (degreeTotal > 360) degreeTotal = 360;
        // With current 50, total 100, a 340-degree span and delay 40, the time is 1000 ms and the
        // sweep is 170 degrees, in 25 steps of 6.8 degrees.
        int delayCount = (int) (animationTime / delay);
        degreePreStart = (float) degreeTotal / (float) delayCount;

         /*设置中间文字颜色*/
        if (isChangeTextColor) centerText.setTextColor(circle.getCurrentColor());


        /*无动画*/
        if (delayCount == 0) {

            // A zero step count, as with currentValue 0 or a duration shorter than delay, skips
            // the animation and posts a reset at once; degreePreStart is not used then.
            handler.postDelayed(new CircleResetRunnable(IncreaseCircleView.this), 0);
        } else {
            /*时间动画*/
            for (int i = 0; i <= delayCount; i++) {


                // The loop is inclusive, so delayCount + 1 frames are posted at 0, delay, and so
                // on up to delayCount * delay ms, the last carrying the full sweep; in the example
                // that is 26 frames ending at 1000 ms and 170 degrees.
                handler.postDelayed(new CircleProgressRunnable(this, i * degreePreStart), (long) (i * delay));

            }

        }


    }
}

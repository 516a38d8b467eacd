package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The type Goal line view.
 */
public class GoalLineView extends RelativeLayout{
    /**
     * The constant TAG.
     */
    public static final String TAG = "GoalLineView";

    /**
     * The Line color.
     */
    int lineColor;      //line color
    /**
     * The Context.
     */
    Context context;
    /**
     * The Text color.
     */
    private int textColor;  //Text color
    /**
     * The Text bg color.
     */
    private int textBGColor;//TextView background
    /**
     * The Width.
     */
    private int width;

    /**
     * The Text params.
     */
    private LayoutParams textParams;

    /**
     * The Goal line.
     */
    private GoalLineDrawView goalLine;
    /**
     * The Goal text.
     */
    private TextView goalText;

    /**
     * Instantiates a new Goal line view.
     *
     * @param context the context
     */
    public GoalLineView(Context context) {
        super(context);
        initUI(context);
    }

    /**
     * Instantiates a new Goal line view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public GoalLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    /**
     * Instantiates a new Goal line view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public GoalLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI(context);
    }

    /**
     * Instantiates a new Goal line view.
     *
     * @param context the context
     * @param group   the group
     */
    public GoalLineView(Context context,ViewGroup group) {
        super(context);
        // Adds itself to group before initUI builds its children.
        group.addView(this, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        initUI(context);
    }

    /**
     * Init ui.
     *
     * @param context the context
     */
    private void initUI(Context context){
        this.context = context;
        this.lineColor = Color.WHITE;
        this.textColor = Color.BLACK;
        // Alpha 0xcc is 204/255, about 80% opaque white.
        this.textBGColor = 0xccFFFFFF;

        goalLine = new GoalLineDrawView(this, context);
        goalText = new TextView(context);
        addView(goalLine, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(goalText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        goalText.setTextColor(textColor);
        goalText.setBackgroundColor(textBGColor);
        goalText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Padding is in pixels, not dp.
        goalText.setPadding(16, 16, 16, 16);

        textParams = (LayoutParams) goalText.getLayoutParams();
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        LayoutParams lineParams = (LayoutParams) goalLine.getLayoutParams();
        lineParams.addRule(RelativeLayout.CENTER_VERTICAL);
        lineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        goalText.setLayoutParams(textParams);
        goalLine.setLayoutParams(lineParams);
        // Stays hidden until showLine is called.
        setVisibility(View.INVISIBLE);
    }

   

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Cached for resetGoalTextPosition; it is 0 until the first measure pass.
        width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置目标文字的X位置
     * @param toatalWidth 需要避开的横向位置
     */
    public void resetGoalTextPosition(double toatalWidth ){

        int goalWidth = goalText.getMeasuredWidth();
  
        // If the x to avoid lies inside the text's right-aligned span, the text moves to the left
        // edge. With width 1000, text 200 and toatalWidth 850 (> 800), x becomes 0.
        if(toatalWidth > width -  goalWidth){
            goalText.setX(0);
        }  else {
            goalText.setX(width-goalWidth);
        }


    }


    /**
     * Sets goal text.
     *
     * @param goalText the goal text
     */
    public void setGoalText(String goalText) {
        this.goalText.setText(goalText);
    }



    /**
     * Sets line color.
     *
     * @param lineColor the line color
     */
    public void setLineColor(int lineColor) {
        // Stored only; nothing is redrawn here.
        this.lineColor = lineColor;

    }

    /**
     * Sets text bg color.
     *
     * @param textBGColor the text bg color
     */
    public void setTextBGColor(int textBGColor) {
        // Stored only; goalText keeps the background set in initUI.
        this.textBGColor = textBGColor;

    }

    /**
     * Sets text color.
     *
     * @param textColor the text color
     */
    public void setTextColor(int textColor) {
        // Stored only; goalText keeps the text color set in initUI.
        this.textColor = textColor;

    }


    /**
     * Show line.
     *
     * @param showHeight the show height
     */
    public void showLine(float showHeight){
        setVisibility(View.VISIBLE);
        // Centers the text vertically on showHeight; measured height is 0 before layout.
        setY(showHeight - goalText.getMeasuredHeight()/2);

    }
}

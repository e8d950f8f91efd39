/*
 * Draws a PIN pad on a four-by-four grid and reports which cell a finger lifted from. The left
 * three columns hold ten digit cells labelled from the key array, with a red cancel cell at the
 * bottom left. The right column is split into a yellow delete half and a blue confirm half.
 * onMeasure sizes the paints from the measured height and onDraw renders the grid. onTouchEvent
 * records the pressed cell on down and, on up, posts it to the handler, which calls the listener,
 * clears the selection and redraws.
 */
package com.fentavel.sdk.pin.pinpad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * 此类为虚拟键盘的布局类
 */
public class PinPadKeyBoard extends View {

    /**
     * mPaint draws the digits. mPaint2 is recoloured before each use in onDraw, for the highlight,
     * the grid lines and the three coloured function cells.
     */
    private Paint mPaint = new Paint();
    private Paint mPaint2 = new Paint();

    // 数字序列
    byte[] key;

    /**
     * linePaint3 strokes the white delete icon. textPaint2 draws the white confirm and cancel
     * labels.
     */
    private Paint linePaint2 = new Paint();
    private Paint linePaint3 = new Paint();
    private Paint textPaint2 = new Paint();

    //视图高 宽
    private int mWidth = 0, mHeight = 0;

    /**
     * SELECT_STATE is the only message code the handler acts on. SELECT_NUMBER (-2) marks "nothing
     * pressed"; getNumber never returns -2, so it can't be mistaken for a cell.
     */
    private static final int SELECT_STATE = 1;
    private static final int SELECT_NUMBER = -2;
    private int select = SELECT_NUMBER; // 当前选中的按钮索引 设置初始值，防止没有初始值时Zero被选中
    /**
     * Called once per release that followed a press, including presses outside every cell, which
     * arrive as -4.
     */
    public OnKeyBoardClickLitener onKeyBoardClickLitener;


    protected PinPadKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected PinPadKeyBoard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only this constructor sets key. onDraw reads key[0] to key[9], so the array needs at least
     * ten entries; key[9] labels the wide bottom cell.
     */
    protected PinPadKeyBoard(Context context, byte[] key) {
        super(context);
        this.key = key;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // All text sizes follow the measured height. For example, a height of 400 gives digits 44
        // px high (400/9 in integer division) and labels 36 px high.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        mPaint.setColor(Color.BLACK);// 设置画笔颜色
        mPaint.setTextSize(mHeight / 9);// 设置字体大小
        mPaint.setAntiAlias(true);// 设置为抗锯齿，最好设置否则图像会有锯齿
        mPaint2.setAntiAlias(true);// 设置为抗锯齿，最好设置否则图像会有锯齿
        mPaint2.setStrokeWidth(0.6f);
        mPaint2.setStyle(Paint.Style.FILL);
        linePaint2.setStrokeWidth(4f);
        linePaint2.setColor(Color.BLACK);
        linePaint2.setStyle(Paint.Style.FILL);
        linePaint2.setAntiAlias(true);
        linePaint3.setStrokeWidth(2f);
        linePaint3.setColor(Color.WHITE);
        linePaint3.setStyle(Paint.Style.FILL);
        linePaint3.setAntiAlias(true);
        textPaint2.setColor(Color.WHITE);// 设置画笔颜色
        textPaint2.setTextSize(mHeight / 11);// 设置字体大小
        textPaint2.setAntiAlias(true);// 设置为抗锯齿，最好设置否则图像会有锯齿
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);

        mPaint2.setColor(Color.parseColor("#d2d6db"));  //绘制被点击的背景
        //当点击区域在9个数字键中且点击之后，绘制被点击后的矩形
        if (select < 9 && select >= 0) //高亮数字键背景
        {
            // Digit cell at column select%3 and row select/3, inset by 1 px so the grid lines stay
            // visible. For example, select=4 fills from (w/4+1, h/4+1) to (w/2, h/2).
            canvas.drawRect(
                    (float) mWidth * (select % 3) / 4 + 1,//左
                    (float) mHeight * (select / 3) / 4 + 1,//上
                    (float) mWidth * (select % 3 + 1) / 4,//右
                    (float) mHeight * (select / 3 + 1) / 4,//下
                    mPaint2
            );
        } else if (select == 9) //高亮0键背景
        {
            // Covers the bottom row from the left edge to three quarters of the width. The red
            // cancel rectangle drawn later paints over the left quarter, so gray shows only over
            // the middle half.
            canvas.drawRect(
                    (0f * mWidth),//左
                    (1 + 3f * mHeight / 4),//上
                    (3f * mWidth / 4),//右
                    (mHeight),//下
                    mPaint2
            );
        }

        mPaint2.setColor(Color.parseColor("#8c8c8c"));  //绘制边框线和虚拟数字

        // Border lines sit at w-1 and h-1 so that they fall inside the view's bounds.
        canvas.drawLine(mWidth - 1, 0, mWidth - 1, mHeight, mPaint2);//绘制边框线(右)
        canvas.drawLine(0, mHeight - 1, mWidth, mHeight - 1, mPaint2);//绘制边框线(底)

        //数字键盘分割线
        for (int i = 0; i < 9; i++) {
            // Each pass i=0..8 draws one digit, and passes 0 to 3 also draw one vertical and one
            // horizontal grid line. Digit x is the column centre w*(1, 3 or 5)/8 minus w/48, and y
            // is the row centre plus h/24 for the baseline. With w=480 and i=0, x = 60-10 = 50.
            if (i < 4) {
                // The line at x=w/2 stops at three quarters of the height, so the bottom digit
                // cell spans two columns.
                if (i == 2)//绘制竖线
                {
                    canvas.drawLine(i * mWidth / 4, 0, (i * mWidth / 4), 3 * mHeight / 4, mPaint2);//右竖线
                } else {
                    canvas.drawLine(i * mWidth / 4, 0, (i * mWidth / 4), mHeight, mPaint2);//右竖线
                }
            }
            if (i < 4) {
                // The lines at h/4 and 3h/4 stop at three quarters of the width. The line at h/2
                // runs the full width, dividing delete from confirm.
                if (i == 1 || i == 3) //绘制横线
                {
                    canvas.drawLine(0, i * mHeight / 4, 3 * mWidth / 4, (i * mHeight / 4), mPaint2);//右横线
                } else {
                    canvas.drawLine(0, i * mHeight / 4, mWidth, (i * mHeight / 4), mPaint2);//底横线
                }
            }

            //绘制数字键盘数字
            canvas.drawText(
                    String.valueOf(key[i]),
                    //左X轴坐标 : 确认0-9顺序位置
                    (float) mWidth * (((i % 3) - 1) * 2 + 3) / 8 - (mWidth / 48),
                    //左Y轴坐标 : 确认第几行，中间会间隔一个mHeight/24,类似于换行
                    ((float) mHeight * (i / 3 * 2 + 1) / 8 + (mHeight / 24)),
                    mPaint
            );
        }
        //绘制数字键盘数字 单独绘制0
        canvas.drawText(
                String.valueOf(key[9]),
                //左X轴坐标 : 确认0-9顺序位置
                (float) ((mWidth / 2) - (mWidth / 64)),
                //左Y轴坐标 : 确认第几行，中间会间隔一个mHeight/24,类似于换行
                (mHeight * 7 / 8 + mHeight / 24),
                mPaint
        );


        //功能按键绘制，删除，确定和取消
        mPaint2.setColor(Color.parseColor("#FF0000"));
        // Cancel cell: the bottom-left quarter, inset by 1 px.
        canvas.drawRect(
                1,//左
                (1 + mHeight * 3 / 4),//上
                (mWidth / 4),//右
                (mHeight - 1),//下
                mPaint2
        );


        mPaint2.setColor(Color.parseColor("#FFCC33"));

        // Delete cell: the top half of the right column.
        canvas.drawRect(
                1 + 3 * mWidth / 4,//左
                1,//上
                (mWidth - 1),//右
                mHeight / 2 - 1,//下
                mPaint2
        );
        mPaint2.setColor(Color.parseColor("#0066FF"));

        // Confirm cell: the bottom half of the right column.
        canvas.drawRect(
                1 + 3 * mWidth / 4,//左
                mHeight / 2 + 1,//上
                (mWidth - 1),//右
                (mHeight - 1),//下
                mPaint2
        );

        // 根据系统语言 判断显示取消/确定中文/英文 文字
        String language = Locale.getDefault().toString();
        // True when the default locale's string contains "zh", for example "zh_CN".
        boolean cn = language.contains(Locale.CHINESE.getLanguage());

        if (cn) {
            canvas.drawText(
                    "确认",
                    5 + (13 * mWidth / 16),
                    (13 * mHeight / 16 - mHeight / 24),
                    textPaint2
            );
            canvas.drawText(
                    "取消",
                    mWidth / 16,
                    (7 * mHeight / 8 + mHeight / 24),
                    textPaint2
            );
        } else {
            // The English labels are longer, so the text shrinks to h/13 here and goes back to
            // h/11 after, so the next draw starts from the usual size.
            textPaint2.setTextSize(mHeight / 13);// 设置字体大小
            canvas.drawText(
                    "CONFIRM",
                    13 * mWidth / 16 - mWidth / 24,
                    (13 * mHeight / 16 - mHeight / 24),
                    textPaint2
            );
            canvas.drawText(
                    "CANCEL",
                    mWidth / 16 - mWidth / 24,
                    (7 * mHeight / 8 + mHeight / 24),
                    textPaint2
            );
            textPaint2.setTextSize(mHeight / 11);// 设置字体大小
        }


        //删除按钮绘制
        canvas.drawLine(
                54f * mWidth / 63,
                (float) (2 * mHeight / 8),

                (float) (0.880952381f * mWidth),
                (float) (0.215277777777778f * mHeight),
                linePaint3);
        // With the line before, this forms the left point of a white backspace icon near (7w/8,
        // h/4). The following lines add the top edge, bottom edge and right side at 0.9286w, plus
        // an X inside.
        canvas.drawLine(
                (float) (0.880952381f * mWidth),
                (float) (0.215277777777778f * mHeight),

                (float) (0.928571428571429f * mWidth),
                (float) (0.215277777777778f * mHeight),
                linePaint3);

        canvas.drawLine(
                54f * mWidth / 63,
                (float) (2 * mHeight / 8),

                (float) (0.880952381f * mWidth),
                (float) (0.284722222f * mHeight),
                linePaint3);

        canvas.drawLine(
                (float) (0.880952381f * mWidth),
                (float) (0.284722222f * mHeight),

                (float) (0.928571428571429f * mWidth),
                (float) (0.284722222f * mHeight),
                linePaint3);

        canvas.drawLine(
                (float) (0.928571428571429f * mWidth),
                (float) (0.215277777777778f * mHeight),

                (float) (0.928571428571429f * mWidth),
                (float) (0.284722222f * mHeight),
                linePaint3);

        canvas.drawLine(
                (float) (0.892857142857143f * mWidth),
                0.215277777777778f * mHeight + mWidth * 1f / 84,

                (float) (0.916666666666667f * mWidth),
                0.284722222f * mHeight - mWidth * 1f / 84,
                linePaint3);

        canvas.drawLine(
                (float) (0.892857142857143f * mWidth),
                0.284722222f * mHeight - mWidth * 1f / 84,

                (float) (0.916666666666667f * mWidth),
                0.215277777777778f * mHeight + mWidth * 1f / 84,
                linePaint3);
    }

    /**
     * 触摸事件监听
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only press and release are handled; every other action goes to View's default handling.
        switch (event.getAction()) {
            //屏幕被按下
            case MotionEvent.ACTION_DOWN:
                // The stored cell may be -4 when the press is outside every cell. The redraw
                // highlights only cells 0 to 9.
                int position = getNumber(event.getX(), event.getY());
                select = position;
                postInvalidate();
                return true;
            // 屏幕被松开
            case MotionEvent.ACTION_UP:
                // 发送消息
                Message m = new Message();
                // The cell goes out as a message, so the listener runs later from the handler's
                // queue, after this touch dispatch returns.
                m.what = SELECT_STATE;
                m.arg1 = select;
                handler.sendMessage(m);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 根据触动事件的（x,y）值来判断当前触动的是什么键
     */
    private int getNumber(float x, float y) {
        // Intervals are half-open, so a point on a boundary belongs to the cell to its right or
        // below. For example, x=0.5w, y=0.1h gives 2. Points matching no cell, such as x at or
        // beyond w, give -4.
        if (x >= 0 * mWidth && x < 0.25f * mWidth
                && y >= 0 * mHeight && y < 0.25f * mHeight)
            return 0;
        else if (x >= 0.25f * mWidth && x < 0.5f * mWidth
                && y >= 0 * mHeight && y < 0.25f * mHeight)
            return 1;
        else if (x >= 0.5f * mWidth && x < 0.75f * mWidth
                && y >= 0 * mHeight && y < 0.25f * mHeight)
            return 2;
        else if (x >= 0 * mWidth && x < 0.25f * mWidth
                && y >= 0.25f * mHeight && y < 0.5f * mHeight)
            return 3;
        else if (x >= 0.25f * mWidth && x < 0.5f * mWidth
                && y >= 0.25f * mHeight && y < 0.5f * mHeight)
            return 4;
        else if (x >= 0.5f * mWidth && x < 0.75f * mWidth
                && y >= 0.25f * mHeight && y < 0.5f * mHeight)
            return 5;
        else if (x >= 0 * mWidth && x < 0.25f * mWidth
                && y >= 0.5f * mHeight && y < 0.75f * mHeight)
            return 6;
        else if (x >= 0.25f * mWidth && x < 0.5f * mWidth
                && y >= 0.5f * mHeight && y < 0.75f * mHeight)
            return 7;
        else if (x >= 0.5f * mWidth && x < 0.75f * mWidth
                && y >= 0.5f * mHeight && y < 0.75f * mHeight)
            return 8;
        else if (x >= 0.25f * mWidth && x < 0.75f * mWidth
                && y >= 0.75f * mHeight && y < 1.0f * mHeight)
            return 9;
        else if (x >= 0.0f * mWidth && x < 0.25f * mWidth
                && y >= 0.75f * mHeight && y < 1.0f * mHeight)//取消
            return 10;
        else if (x >= 0.75f * mWidth && x < 1.0f * mWidth
                && y >= 0.5f * mHeight && y < 1.0f * mHeight)//确认
            return 11;
        else if (x >= 0.75f * mWidth && x < 1.0f * mWidth
                && y >= 0.0f * mHeight && y < 0.5f * mHeight)//删除
            return -1;
        else
            return -4;
    }

    protected void setOnKeyBoardClickLitener(OnKeyBoardClickLitener onKeyBoardClickLitener) {
        this.onKeyBoardClickLitener = onKeyBoardClickLitener;
    }

    /**
     * With no Looper given, the handler is bound to the thread that constructs the view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //选择状态
                case SELECT_STATE:
                    // The listener must be set before the first release, since it is called here
                    // without a null check.
                    if (msg.arg1 != SELECT_NUMBER)//未选择时不回调
                        onKeyBoardClickLitener.getNumber(msg.arg1);
                    // Clearing the selection first, then redrawing after 50 ms, leaves the
                    // highlight visible briefly after the finger lifts.
                    select = SELECT_NUMBER;
                    postInvalidateDelayed(50);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives a cell index, not a digit: 0 to 9 index key, 10 is cancel, 11 is confirm, -1 is
     * delete and -4 is outside.
     */
    protected interface OnKeyBoardClickLitener {
        void getNumber(int number);
    }

}

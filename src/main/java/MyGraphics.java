/*
 * Draws single-line text inside a box whose size follows the current font. It supports horizontal
 * centring or soft-key placement at the screen's bottom corners. measure stores the box size in
 * shared fields, and drawTextBox then reads them, so each public method measures first. Colours
 * and the fill flag persist between calls until changed.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MyGraphics
{
    private int iGraphColor = 0;
    private int iTextColor = 0;
    private boolean bGraphFill = false;
    /**
     * Box size from the last measure call, padded by 2 in each direction. drawTextBox uses these
     * values, so they must come from the same string and font.
     */
    private int w = 0, h = 0;

    public MyGraphics()
    {
    }

    public void setGraphColor(int iColor)
    {
        iGraphColor = iColor;
    }

    public void setGraphFill(boolean bFilled)
    {
        bGraphFill = bFilled;
    }

    public void setTextColor(int iColor)
    {
        iTextColor = iColor;
    }

    private void measure(Graphics g, String strText)
    {
        Font font = g.getFont();
        int iWidth = font.stringWidth(strText);
        int iHeight = font.getHeight();

        /* 增加1个像素的内边距 */
        w = iWidth + 2;
        h = iHeight + 2;
    }

    private void drawTextBox(Graphics g, String strText, int x, int y)
    {
        g.setColor(iGraphColor);

        if (!bGraphFill)
        {
            // MIDP drawRect covers w+1 by h+1 pixels, while fillRect covers w by h.
            g.drawRect(x, y, w, h);
        }
        else
        {
            g.fillRect(x, y, w, h);
        }

        g.setColor(iTextColor);

        /* 文本在框内偏移绘制 */
        g.drawString(strText, x + 1, y + 2, 0);
    }

    /* 字符串水平居中显示，字符串在文本框内显示 */
    public void drawTextRectHCenter(Graphics g, String strText, int iWidth, int y)
    {
        /* 获得该字符串的宽度 */
        measure(g, strText);

        /* 获得该字符串在图形环境下的水平位置 */
        int x = (iWidth - w) / 2;

        // With a 240-pixel width and a 30-pixel string, w is 32 and the box starts at x 104.
        drawTextBox(g, strText, x, y);
    }

    public void drawSoftButton(Graphics g, String strText, int iScreenWidth, int iScreenHeight,
                               int iXMargin, int iYMargin, int iAlign)
    {
        /* 获得该字符串的宽度 */
        measure(g, strText);

        /* 获得该字符串在图形环境下的位置 */
        int x, y;
        // Places the box's bottom edge iYMargin pixels above the screen bottom.
        y = iScreenHeight - (h + iYMargin);
        // iAlign 0 means left, 1 means right and anything else means centred. For example, a
        // 240-pixel screen, w of 32 and margin of 12 with right alignment gives x 196.
        if (iAlign == 0)
        {
            x = iXMargin;	//左对齐
        }
        else if (iAlign == 1)
        {
            x = iScreenWidth - (w + iXMargin);	//右对齐
        }
        else
        {
            x = (iScreenWidth - w) / 2; //居中
        }

        drawTextBox(g, strText, x, y);
    }

    /* 默认为在左右两端绘制软键 */
    public void drawPairSoftButtons(Graphics g, String strSButtonLeftText,
                                    String strSButtonRightText,
                                    int iScreenWidth, int iScreenHeight,
                                    int iXMargin, int iYMargin)
    {
        drawSoftButton(g, strSButtonLeftText, iScreenWidth, iScreenHeight,
                       iXMargin, iYMargin, 0);
        drawSoftButton(g, strSButtonRightText, iScreenWidth,
                       iScreenHeight, iXMargin, iYMargin, 1);
    }
}

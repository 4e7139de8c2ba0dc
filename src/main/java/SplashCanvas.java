/*
 * Full-screen splash canvas. Its constructor starts a thread that waits 4 seconds, then turns on a
 * sound prompt, repaints and drops the image. Until then only the image is painted and keys are
 * ignored. Afterwards the left soft key tells the midlet to start with sound on, and the right one
 * with sound off.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashCanvas extends Canvas implements Runnable
{
    private SuperManMIDlet midlet;
    private Image img;
    private MyGraphics mg;
    /**
     * Set once by the timer thread. Until then key presses are ignored and only the image is
     * drawn.
     */
    private boolean bShowSoftButtons;

    public SplashCanvas(SuperManMIDlet midlet)
    {
        this.midlet = midlet;

        /* 包含底部的软键 */
        setFullScreenMode(true);

        /* 创建启动画面 */
        img = this.midlet.createImage("/splash.png");

        /* 初始化图形类 */
        mg = new MyGraphics();

        bShowSoftButtons = false;
        Thread thread = new Thread(this);
        thread.start();
    }

    /* 该线程使启动画面显示4秒钟 */
    public void run()
    {
        synchronized (this)
        {
            try
            {
                // Waits up to 4 seconds on this object's monitor. An exception ends the wait early
                // and still shows the prompt.
                wait(4000);
            }
            catch (Exception e)
            {
            }

            /* 绘制 "是否开启游戏音效？" 的询问提示 */
            bShowSoftButtons = true;
            repaint();

            /* 释放启动画面图像 */
            img = null;
        }
    }

    public void paint(Graphics g)
    {
        int width = getWidth();
        int height = getHeight();

        /* 启动画面图像尚未释放时绘制 */
        Image splash = img;
        // img is read once into a local, so if the timer thread clears it after the check,
        // drawImage still gets the image that was checked.
        if (splash != null)
        {
            g.drawImage(splash, (width / 2), (height / 2),
                        Graphics.HCENTER | Graphics.VCENTER);
        }

        if (bShowSoftButtons)
        {
            g.setFont(
                Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
                             Font.SIZE_SMALL));

            /* 绘制软键 */
            mg.drawTextRectHCenter(g, "是否开启音效", width, height / 7 * 6);
            // The prompt sits at height/7*6, which is 270 on a 320-pixel screen. The left soft key
            // answers yes and the right one no.
            mg.drawPairSoftButtons(g, "是", "否", width, height, 10, 10);
        }
    }

    /* 询问提示显示后，根据软键（-6：左软键；-7：右软键）
    选择是否开启音效并进入主菜单 */
    protected void keyPressed(int keyCode)
    {
        if (bShowSoftButtons)
        {
            if (keyCode == -6)
            {
                midlet.splashToMenu(1);
            }
            else if (keyCode == -7)
            {
                midlet.splashToMenu(0);
            }
        }
    }
}

/*
 * Full-screen exit confirmation. It paints a centred image, a thank-you line in a box and two
 * soft-key labels. A left soft-key press tells the midlet to quit, and a right press goes back to
 * the menu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class QuitCanvas extends Canvas
{
    private SuperManMIDlet midlet;
    private Image img;
    private MyGraphics mg;

    /*构造函数*/
    public QuitCanvas(SuperManMIDlet midlet)
    {
        this.midlet = midlet;

        /* 包含底部的软键 */
        setFullScreenMode(true);

        /* 创建退出画面 */
        img = this.midlet.createImage("/quit.png");

        /* 初始化图形类 */
        mg = new MyGraphics();
    }

    public void paint(Graphics g)
    {
        int width = getWidth();
        int height = getHeight();

        /* 图像已释放时重新载入 */
        if (img == null)
        {
            img = this.midlet.createImage("/quit.png");
        }

        g.drawImage(img, (width / 2), (height / 2),
                    Graphics.HCENTER | Graphics.VCENTER);
        // The image is dropped after each paint, so every repaint loads it again from the
        // resource.
        img = null;

        g.setFont(
            Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        /* 绘制软键 */
        mg.drawTextRectHCenter(g, "感谢您的支持", width,
                               (height / 11) << 3);
        // (height / 11) << 3 equals height/11*8, so the thank-you box sits at 232 on a 320-pixel
        // screen. The soft-key labels sit 12 pixels in from the sides and 25 above the bottom.
        mg.drawPairSoftButtons(g, "退出", "返回", width, height, 12, 25);
    }

    /* -6：左软键；-7：右软键 */
    protected void keyPressed(int keyCode)
    {
        // Any other key is ignored.
        if (keyCode == -6)
        {
            midlet.quit();
        }
        else if (keyCode == -7)
        {
            midlet.showMenu();
        }
    }
}

/*
 * Player sprite that moves one step per tick in a given direction and stays inside the canvas. Its
 * top limit is iCanvasMovedY, not 0. setCanvasSize and canvasVerticallyMoved update those limits,
 * setToCenter places it in the middle of that area, and setSpeed changes the step size. Direction
 * codes 1 to 4 mean up, down, left and right.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Plane extends Sprite
{
    /* 用于检测在场景中移动时飞机的坐标 */
    private int iCanvasWidth;
    private int iCanvasHeight;
    private int iSpriteWidth;
    private int iSpriteHeight;

    private int iSpeed;
    /**
     * Rebuilt on every tick. It holds the code of the border reached in the current direction, or
     * 0.
     */
    private int iAtEdge;

    /* 场景Y轴移动数据 */
    private int iCanvasMovedY;

    /* 构造函数 */
    public Plane(Image imgPlane, int iFrameWidth, int iFrameHeight)
    {
        super(imgPlane, iFrameWidth, iFrameHeight);

        /* 设置画布的初始尺寸和飞机的尺寸 */
        iCanvasWidth = 240;
        iCanvasHeight = 320;
        iCanvasMovedY = 0;
        iSpriteWidth = getWidth();
        iSpriteHeight = getHeight();

        /* 设置速度和边界标志 */
        iSpeed = 3;
        iAtEdge = 0;
    }

    public void setCanvasSize(int iCanvasWidth, int iCanvasHeight)
    {
        this.iCanvasWidth = iCanvasWidth;
        this.iCanvasHeight = iCanvasHeight;
    }

    public void canvasVerticallyMoved(int iY)
    {
        iCanvasMovedY = iY;
    }

    /* 将飞机设置为出现在场景中央的位置 */
    public void setToCenter()
    {
        // Centres within the band from iCanvasMovedY to iCanvasHeight. For a 240 by 320 canvas, a
        // 24 by 24 sprite and no vertical shift, the plane lands at 108, 148.
        setPosition((iCanvasWidth - iSpriteWidth) / 2,
                    (iCanvasHeight + iCanvasMovedY - iSpriteHeight) / 2);
    }

    public void setSpeed(int iPixels)
    {
        iSpeed = iPixels;
    }

    /* 方向：1-上；2-下；3-左；4-右 */
    public void tick(int iDirection)
    {
        /* 检查飞机是否已到达该方向的边界 */
        iAtEdge = 0;

        // A direction other than 1 to 4 leaves the plane where it is.
        switch (iDirection)
        {
        case 1:
            if (getY() <= iCanvasMovedY)
            {
                iAtEdge = 1;
            }
            break;
        case 2:
            if (getY() >= iCanvasHeight - iSpriteHeight)
            {
                iAtEdge = 2;
            }
            break;
        case 3:
            if (getX() <= 0)
            {
                iAtEdge = 3;
            }
            break;
        case 4:
            if (getX() >= iCanvasWidth - iSpriteWidth)
            {
                iAtEdge = 4;
            }
            break;
        }

        // At or beyond a border the plane snaps onto it. Otherwise it moves a full step, which can
        // overshoot by up to iSpeed-1 pixels until the next tick in that direction. For example, y
        // of 1 moving up at speed 3 reaches -2, then snaps to 0 on the next up tick.
        switch (iDirection)
        {
        case 1:
            if (iAtEdge == 1)
            {
                setPosition(getX(), iCanvasMovedY);
            }
            else
            {
                move(0, -iSpeed);
            }
            break;
        case 2:
            if (iAtEdge == 2)
            {
                setPosition(getX(), iCanvasHeight - iSpriteHeight);
            }
            else
            {
                move(0, iSpeed);
            }
            break;
        case 3:
            if (iAtEdge == 3)
            {
                setPosition(0, getY());
            }
            else
            {
                move(-iSpeed, 0);
            }
            break;
        case 4:
            if (iAtEdge == 4)
            {
                setPosition(iCanvasWidth - iSpriteWidth, getY());
            }
            else
            {
                move(iSpeed, 0);
            }
            break;
        }
    }
}

/*
 * Shows a read-only help screen describing the game goal and key layout. The whole text sits in
 * one untitled StringItem. The Back command set through MyForm leads to onBack, which returns to
 * the midlet's menu.
 */
import javax.microedition.lcdui.StringItem;

public class HelpForm extends MyForm
{
    private SuperManMIDlet midlet;
    private StringItem item;
    /**
     * Key guide: arrow keys, with 2, 8, 4 and 6 as alternatives, and 5 as the centre key.
     */
    private String helpText =
                             "通过控制飞机上下左右的移动来躲避炸弹的撞击，"
                             + "看谁坚持得更久，超男人-只需60秒！"
                             + "老少皆宜，居家旅行，益智休闲，必备游戏！\n"
                             + "\n"
                             + "键位说明：\n"
                             + "\n"
                             + "向上移动：方向键“上”或数字键“2”\n"
                             + "\n"
                             + "向下移动：方向键“下”或数字键“8”\n"
                             + "\n"
                             + "向左移动：方向键“左”或数字键“4”\n"
                             + "\n"
                             + "向右移动：方向键“右”或数字键“6”\n"
                             + "\n"
                             + "中键对应数字键“5”"
        ;

    /** 构造函数 */
    public HelpForm(SuperManMIDlet midlet)
    {
        super("帮助");

        /* 加入返回 Command */
        super.setBackCommand("返回");

        this.midlet = midlet;

        /* 初始化各项 */
        item = new StringItem(null, helpText);

        /* 将各项加入表单 */
        append(item);
    }

    protected final void onBack()
    {
        midlet.showMenu();
    }
}

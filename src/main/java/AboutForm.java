/*
 * Shows a read-only credits screen. The constructor puts one fixed multi-line text into a single
 * untitled StringItem on a form. The Back command comes from MyForm and reaches onBack, which
 * hands control back to the midlet's menu.
 */
import javax.microedition.lcdui.StringItem;

public class AboutForm extends MyForm
{
    private SuperManMIDlet midlet;
    private StringItem item;
    private String infoText =
                               "版权所有 © 2010\n"
                               + "示例大学\n"
                               + "计算机应用示例班\n"
                               + "作者：张三\n"
                               + "QQ:10000\n"
                               + "\n"
                               + "游戏中文名称：超男人-只需60秒\n"
                               + "游戏英文名称：SuperMan-JustOneMinute\n"
                               + "\n"
                               + "游戏音效引用出处：\n"
                               + "MGM游戏音乐网（www.vgm8.com）\n"
                               + "\n"
                               + "游戏图片引用出处：\n"
                               + "飞机、炸弹和背景图片出自《程序天下：J2ME手机游戏开发详解-快速入门、难点剖析、商业案例》"
        ;

    /** 构造函数 */
    public AboutForm(SuperManMIDlet midlet)
    {
        super("关于");

        /* 加入返回 Command */
        super.setBackCommand("返回");

        this.midlet = midlet;

        /* 初始化各项 */
        item = new StringItem(null, infoText);

        /* 将各项加入表单 */
        append(item);
    }

    protected final void onBack()
    {
        midlet.showMenu();
    }
}

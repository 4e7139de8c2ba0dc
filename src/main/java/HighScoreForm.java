/*
 * Displays the stored best score and its holder in two labelled StringItems. The midlet fills them
 * through setScore and setName, and Back returns to the menu.
 */
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

public class HighScoreForm extends MyForm
{
    private SuperManMIDlet midlet;
    private StringItem strScoreItem;
    private StringItem strNameItem;

    /* 构造函数 */
    public HighScoreForm(SuperManMIDlet midlet)
    {
        super("高分榜");

        /* 加入返回 Command */
        super.setBackCommand("返回");

        this.midlet = midlet;

        /* 初始化各项 */
        strScoreItem = new StringItem("最高分记录：", null);
        strNameItem = new StringItem("最高分得主：", null);

        /* 将各项加入表单 */
        append(strScoreItem);
        append(new Spacer(1, 10));
        append(strNameItem);
    }

    protected final void onBack()
    {
        midlet.showMenu();
    }

    /**
     * Takes a preformatted string, so the caller decides the wording and units.
     */
    public void setScore(String highScore)
    {
        strScoreItem.setText(highScore);
    }

    public void setName(String name)
    {
        strNameItem.setText(name);
    }
}

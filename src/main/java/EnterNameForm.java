/*
 * Form shown after a new record. setScore fills in the old and new times as text ending in
 * seconds, and a text field takes the player's name. The OK command from MyForm reaches onOk,
 * which passes the new score and name to the midlet and then asks it to leave this form.
 */
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class EnterNameForm extends MyForm
{
    private SuperManMIDlet midlet;
    private double oldScore, newScore;
    private StringItem oldScoreItem, newScoreItem, nameItem;
    private TextField nameField;

    /* 构造函数 */
    public EnterNameForm(SuperManMIDlet midlet)
    {
        super("打破记录");

        /* 加入确定 Command */
        super.setOkCommand("确定");

        this.midlet = midlet;

        /* 初始化各项 */
        oldScoreItem = new StringItem("旧的记录：", "0秒");
        newScoreItem = new StringItem("新的记录：", "0秒");
        nameItem = new StringItem("", "请输入你的大名：");
        // Name input of at most 10 characters, with no input constraint.
        nameField = new TextField("", "", 10, TextField.ANY);

        /* 将各项加入表单 */
        append(oldScoreItem);
        append(new Spacer(1, 10));
        append(newScoreItem);
        append(new Spacer(1, 10));
        append(nameItem);
        append(new Spacer(1, 10));
        append(nameField);
    }

    /**
     * Both scores are only displayed here. onOk saves newScore, so this must run before the form
     * is confirmed.
     */
    public void setScore(double oldScore, double newScore)
    {
        this.oldScore = oldScore;
        this.newScore = newScore;
        oldScoreItem.setText(this.oldScore + "秒");
        newScoreItem.setText(this.newScore + "秒");
    }

    protected final void onOk()
    {
        // The name is trimmed first, so input made only of spaces also falls back to the anonymous
        // default.
        String name = nameField.getString().trim();

        if (name.equals(""))
        {
            name = "匿名";
        }

        // The score is saved before the midlet is told to move on.
        midlet.saveHighScore(newScore, name);

        midlet.enterNameFormBack();
    }
}

package talnobex.com.zysj.mjy.bean;

/**
 * One styled piece of a dialog text: its content, colour ("#RRGGBB", null for the default) and whether it is bold.
 */
public class BelvetiaTextSpecialStyle {
    private String content;
    private String color;
    private boolean bold;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public boolean isBold() { return bold; }
    public void setBold(boolean bold) { this.bold = bold; }
}

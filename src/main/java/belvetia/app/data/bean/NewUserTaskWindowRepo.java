/*
 * Holds a title and a list of OneYuanTaskInfo tasks, both read through getters and null when
 * unset.
 */
package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class NewUserTaskWindowRepo implements Serializable {
    private List<OneYuanTaskInfo> taskList;
    private String title;

    public List<OneYuanTaskInfo> getTaskList() { return taskList; }
    public String getTitle() { return title; }
}

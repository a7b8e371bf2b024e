package belvetia.app.client.bean;


import java.io.Serializable;
import java.util.List;

public class emoteOperateReq implements Serializable {

}

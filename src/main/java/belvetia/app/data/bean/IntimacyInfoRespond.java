package belvetia.app.data.bean;


import java.io.Serializable;
import java.util.List;

public class IntimacyInfoRespond implements Serializable {

}

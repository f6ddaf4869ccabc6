package data;

import model.item.EcuCommand;

/** The car's answer to an ECU command notification, sent to the key backend as a command: its item id and Base64 data. */
public class Ack extends EcuCommand {

    public void setId(String id) {
        setName(id);
    }

    public void setData(String data) {
        setValue(data);
    }
}

package entity;

/**
 * A virtual key as the SDK's operations hold it: the car's device is reached under its address.
 */
public class Item {

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

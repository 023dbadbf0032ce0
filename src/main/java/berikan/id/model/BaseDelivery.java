/*
 * Holds a delivery reply: a Delivery under message, which starts null, and a response string that
 * starts empty.
 */
package berikan.id.model;

public final class BaseDelivery {
    public Delivery message;
    public String response = "";

    public final Delivery getMessage()
    {
        return message;
    }

    public final String getResponse()
    {
        return response;
    }

    public final void setMessage(Delivery message)
    {
        this.message = message;
    }

    public final void setResponse(String response)
    {
        this.response = response;
    }
}

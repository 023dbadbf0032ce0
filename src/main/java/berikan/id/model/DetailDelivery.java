/*
 * Holds one delivery option as provider, price and currency strings, each starting empty, so
 * getters return "" rather than null until set.
 */
package berikan.id.model;

public final class DetailDelivery {

    public String provider;
    /**
     * Price is text, not a number, so any arithmetic or comparison needs parsing first.
     */
    public String price;
    public String currency;

    public DetailDelivery()
    {
        this.provider = "";
        this.price = "";
        this.currency = "";
    }

    public final String getCurrency()
    {
        return currency;
    }

    public final String getPrice()
    {
        return price;
    }

    public final String getProvider()
    {
        return provider;
    }

    public final void setCurrency(String currency)
    {
        this.currency = currency;
    }

    public final void setPrice(String price)
    {
        this.price = price;
    }

    public final void setProvider(String provider)
    {
        this.provider = provider;
    }

}

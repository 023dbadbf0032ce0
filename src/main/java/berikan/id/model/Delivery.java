/*
 * Carries a distance, its unit and a list of DetailDelivery options; distance starts at 0.0 and
 * unit empty, but detail stays null until set, so callers must check it.
 */
package berikan.id.model;

import java.util.List;

public final class Delivery {

    public List<DetailDelivery> detail;
    /**
     * Boxed Double, so setDistance(null) is accepted and getDistance can then return null.
     */
    public Double distance;
    public String unit;

    public Delivery()
    {
        this.distance = 0.0D;
        this.unit = "";
    }

    public final List<DetailDelivery> getDetail()
    {
        return this.detail;
    }

    public final Double getDistance()
    {
        return distance;
    }

    public final String getUnit()
    {
        return unit;
    }

    public final void setDetail(List<DetailDelivery> detail)
    {
        this.detail = detail;
    }

    public final void setDistance(Double distance)
    {
        this.distance = distance;
    }

    public final void setUnit(String unit)
    {
        this.unit = unit;
    }

}

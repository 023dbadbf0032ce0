/*
 * Holds one user account with every field as a string: login name, pass, position, contact
 * details, full name, active flag and creation fields. The constructor sets each field to "", so
 * getters return "" rather than null until a setter stores another value. Getters and setters read
 * and write the public fields directly, with no checks or conversion.
 */
package berikan.id.model;

public final class User {

    public String id;
    public String user;
    /**
     * Kept as a plain string and returned unchanged by getPass.
     */
    public String pass;
    public String position;
    public String email;
    public String mobile;
    public String address;
    public String fullname;
    /**
     * Text rather than a boolean; callers decide which values mean active.
     */
    public String active;
    public String created_by;
    public String created_at;

    /**
     * Each of the eleven fields starts as "", so a new User never returns null from a getter
     * unless null is set later.
     */
    public User()
    {
        this.id = "";
        this.user = "";
        this.pass = "";
        this.position = "";
        this.email = "";
        this.mobile = "";
        this.address = "";
        this.fullname = "";
        this.active = "";
        this.created_by = "";
        this.created_at = "";
    }

    public final String getActive()
    {
        return active;
    }

    public final String getAddress()
    {
        return address;
    }

    public final String getCreated_at()
    {
        return created_at;
    }

    public final String getCreated_by()
    {
        return created_by;
    }

    public final String getEmail()
    {
        return email;
    }

    public final String getFullname()
    {
        return fullname;
    }

    public final String getId()
    {
        return id;
    }

    public final String getMobile()
    {
        return mobile;
    }

    public final String getPass()
    {
        return pass;
    }

    public final String getPosition()
    {
        return position;
    }

    public final String getUser()
    {
        return user;
    }

    public final void setActive(String active)
    {
        this.active = active;
    }

    public final void setAddress(String address)
    {
        this.address = address;
    }

    public final void setCreated_at(String created_at)
    {
        this.created_at = created_at;
    }

    public final void setCreated_by(String created_by)
    {
        this.created_by = created_by;
    }

    public final void setEmail(String email)
    {
        this.email = email;
    }

    public final void setFullname(String fullname)
    {
        this.fullname = fullname;
    }

    public final void setId(String id)
    {
        this.id = id;
    }

    public final void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public final void setPass(String pass)
    {
        this.pass = pass;
    }

    public final void setPosition(String position)
    {
        this.position = position;
    }

    public final void setUser(String user)
    {
        this.user = user;
    }

}

/*
 * Four login modes; toString returns the stored label, which equals each constant's name.
 */
package login;

public enum LoginType {

    LOGIN("LOGIN"),
    LINK("LINK"),
    OAUTH("OAUTH"),
    REGISTER("REGISTER");

    private final String name;

    LoginType(String name){
        this.name=name;
    }

    @Override
    public String toString() {
        return this.name;
    }

}

package gq;

/**
 * The AppSync custom scalar types that generated operations declare.
 */
public enum ScalarType {
    AWSJSON("AWSJSON"),
    AWSDATETIME("AWSDateTime"),
    ID("ID");

    public final String typeName;

    ScalarType(String typeName) {
        this.typeName = typeName;
    }
}

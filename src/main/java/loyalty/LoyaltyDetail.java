package loyalty;

/**
 * The details of a loyalty reward as its request hands them on.
 */
public class LoyaltyDetail {
}

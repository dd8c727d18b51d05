package app.sso;

public abstract class StyleableAttrs {

    public static final int[] emptyAttrs = new int[0];
    public static final int[] searchViewAttrs = new int[] {2130969215, 2130969881, 2130970185};
    public static final int[] bannerAttrs = new int[] {2130968722, 2130968878, 2130969100, 2130969456, 2130969790, 2130969866, 2130970112};

}

/*
 * Section cell kinds, each tied to the type string that StripSection's constructor matches against
 * JSON. getCellHeight and getCellWidth look up fixed sizes by comparing that string
 * case-insensitively, and fall back to 150 and 0.38 for any kind not listed.
 */
package app.media;

public enum CellType {
    /**
     * The value carries a trailing 1, so this constant is distinct from livestream_strip_blur,
     * which owns the plain livestream.strip.large string.
     */
    livestream_strip_large("livestream.strip.large1"),
    livestream_strip_blur("livestream.strip.large"),

    livestream_strip_medium("livestream.strip.medium"),
    video_slider_manual("video.slider.manual"),
    video_slider_auto("video.slider.auto"),
    video_slider_preview("video.slider.preview"),
    video_strip_large("video.strip.large"),
    video_strip_medium("video.strip.medium"),
    video_strip_small("video.strip.small"),
    video_banner_large("video.banner.large"),
    video_strip_list_portrait("video.strip.list.portrait"),
    video_strip_large_portrait("video.strip.large.portrait"),
    video_grid_large("video.strip.grid"),
    tag_strip_list_text("tag.strip.list.text"),
    tag_strip_grid("tag.strip.grid"),
    tag_strip_list_round("tag.strip.list.round");
    private final String value;

    CellType(String value) {
        this.value = value;
    }

    /**
     * Fixed height by kind: 220 for the large strips, the banner and the three sliders, and 180
     * for the medium strips. The first branch matches livestream_strip_blur's value, so
     * livestream_strip_large itself reaches the default.
     */
    public int getCellHeight()
    {
        if(value.equalsIgnoreCase("livestream.strip.large"))
        {
            return 220;
        }
        else if(value.equalsIgnoreCase("video.strip.large"))
        {
            return 220;
        }
        else if(value.equalsIgnoreCase("livestream.strip.medium"))
        {
            return 180;
        }
        else if(value.equalsIgnoreCase("video.strip.medium"))
        {
            return 180;
        }
        else if(value.equalsIgnoreCase("video.banner.large"))
        {
            return 220;
        }else if(value.equalsIgnoreCase("video.slider.manual"))
        {
            return 220;
        }else if(value.equalsIgnoreCase("video.slider.auto"))
        {
            return 220;
        }else if(value.equalsIgnoreCase("video.slider.preview"))
        {
            return 220;
        }
        else
        {
            // Every tag kind, the small strip, both portrait strips and the video grid land here,
            // so tag_strip_grid gets 150.
            return 150;
        }
    }

    public String getValue() {
        return value;
    }

    /**
     * Width factor by kind, matched the same way as getCellHeight: 0.87 for large, 0.725 for
     * medium, 0.3 and 0.44 for the two portrait strips, and 1 for the banner, the sliders and both
     * grids.
     */
    public double getCellWidth()
    {
        if(value.equalsIgnoreCase("livestream.strip.large"))
        {
            return 0.87;
        }
        else if(value.equalsIgnoreCase("video.strip.large"))
        {
            return 0.87;
        }
        else if(value.equalsIgnoreCase("livestream.strip.medium"))
        {
            return 0.725;
        }
        else if(value.equalsIgnoreCase("video.strip.medium"))
        {
            return 0.725;
        }
        else if(value.equalsIgnoreCase("video.strip.list.portrait"))
        {
            return .3;
        }
        else if(value.equalsIgnoreCase("video.strip.large.portrait"))
        {
            return .44;
        }
        else if(value.equalsIgnoreCase("video.banner.large"))
        {
            return 1;
        }
        else if(value.equalsIgnoreCase("video.slider.manual"))
        {
            return 1;
        }
        else if(value.equalsIgnoreCase("video.slider.auto"))
        {
            return 1;
        }
        else if(value.equalsIgnoreCase("video.slider.preview"))
        {
            return 1;
        }
        else if(value.equalsIgnoreCase("video.strip.grid"))
        {
            return 1;
        }
        else if(value.equalsIgnoreCase("tag.strip.grid"))
        {
            return 1;
        }
        else
        {
            // The small strip, the text and round tag lists and livestream_strip_large fall
            // through to 0.38.
            return 0.38;
        }
    }
}

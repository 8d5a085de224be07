package util;

public class ColorUtils {

    /**
     * Maps a colour name to its hex text colour; an unknown name gets green's.
     */
    public static String getColorHex(String colorName) {
        switch (colorName) {
            case "yellow":
                return "#C9A400";
            case "blue":
                return "#2F6FB5";
            case "red":
                return "#C62828";
            case "purple":
                return "#7B3FA0";
            case "black":
                return "#262626";
            default:
                return "#4CAF50";
        }
    }
}

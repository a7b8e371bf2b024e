/*
 * Container class holding one empty nested class, ClickLogin, with no members.
 */
package belvetia.bfbcdeba.deaabaab.track;

public class BelvetiaShenCeTrackInfo {

    class ClickLogin {
    }
}

/*
 * Names liveness actions as int constants; after LIVE_DONOTHING_T, each one is a distinct power of
 * two.
 */
package lansatec.live.define;

public interface IFaceAction {
	public static final int LIVE_DONOTHING_T = 0 ;
	public static final int LIVE_PREPARE_T = 1 ;
	public static final int LIVE_HEAD_LEFT_T = 2 ;
	/**
	 * Distinct bits let actions be OR-ed together, for example LIVE_HEAD_LEFT_T | LIVE_EYE_BLINK_T
	 * = 2 | 8 = 10.
	 */
	public static final int LIVE_HEAD_RIGHT_T = 4 ;
	public static final int LIVE_EYE_BLINK_T = 8 ;
	public static final int LIVE_MOUTH_OPEN_T = 16 ;
	public static final int LIVE_HEAD_UP_T = 32 ;
	public static final int LIVE_HEAD_DOWN_T = 64 ;
	public static final int LIVE_TALK_T = 128 ;
	public static final int LIVE_HEAD_SHAKE_T = 256 ;
	public static final int LIVE_LIGHT_T = 512 ;
	public static final int LIVE_FACE_MOVE_T = 1024 ;
}

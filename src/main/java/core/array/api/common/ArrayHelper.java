package core.array.api.common;

/**
 * Array helper of the payment SDK.
 */
public class ArrayHelper {

	/** A copy of the array (null counts as empty) with the element appended. */
	public static String[] add(String[] array, String element) {
		int length = array == null ? 0 : array.length;
		String[] result = new String[length + 1];
		if (array != null) {
			System.arraycopy(array, 0, result, 0, length);
		}
		result[length] = element;
		return result;
	}
}

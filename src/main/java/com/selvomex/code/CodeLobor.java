package com.selvomex.code;

import com.selvomex.model.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 *
 * 코드 매카니즘 전체적인 Skeleton
 */
abstract public class CodeLobor implements CodeRealm,CodeLoader{

	//major Key -> (minor Key -> CodeBean)
	private Map map = new HashMap();

	/**
	 * Returns a new list in minor-key order. An unknown major key gives an empty list, not an
	 * exception.
	 */
	public List getAllCodeList(String majorKey) {
		List list = new ArrayList();
		if(this.map.containsKey(majorKey)){
			list.addAll(((SortedMap)map.get(majorKey)).values());
		}
		return list;
	}

	/**
	 * Unlike the list methods, a missing major or minor key throws CodeException, and the message
	 * names the key.
	 */
	public Object getCode(String majorKey, String minorKey) throws CodeException {
		if(this.map.containsKey(majorKey)){
			if(((SortedMap)this.map.get(majorKey)).containsKey(minorKey))
					return ((SortedMap)this.map.get(majorKey)).get(minorKey);
				else
					throw new CodeException("Minor Key : Not Found matched Code with " + minorKey);
		}
		else
			throw new CodeException("Major Key : Not Found Matched Code with " + majorKey);
	}

	/**
	 * Drops unused codes in place. The i-- keeps the index on the element that slid into the
	 * removed slot. For example, with [A(unused), B], B moves to index 0 and would otherwise be
	 * skipped.
	 */
	public List getCodeList(String majorKey) {
		List list = getAllCodeList(majorKey);
		for(int i=0 ; i<list.size(); i++){
			if(!isUseCode(list.get(i))) {
				list.remove(i);
				i--;
			}
		}
		return list;
	}

	/**
	 * getCodeList() 호출시 BaseBean의 사용여부 필드를 고려해야한다.
	 * CodeLobor 를 상속받은 Type에 그 BaseBean의 사용여부 필드의 Detecting 기능이 구현되야 한다.
	 */
	abstract protected boolean isUseCode(Object baseBean);

	public String getCodeName(String majorKey, String minorKey) throws CodeException {
		return getCodeName(getCode(majorKey, minorKey));
	}

	/**
	 * getCodeName() 호출시 BaseBean의 코드명 필드를 이름에 해당하는 필드를 캐스팅후 os.getName() 코드 명을리턴해야한다.
	 * CodeLobor 를 상속받은 Type에 그 BaseBean의 코드 네임 필드의 Detecting 기능이 구현되야 한다.
	 */
	abstract protected String getCodeName(Object baseBean);

	/**
	 * CodeLoader : baseBean을 CodeLobor에 Loading 한다.
	 */
	public void load(BaseBean[] codes) {
		SortedMap minor = null;
		for(int i=0; i<codes.length; i++){
			// A later bean with the same major and minor key replaces the earlier one. TreeMap
			// keeps minor keys sorted, so a null minor key fails.
			if(this.map.containsKey(getMajorKey(codes[i])))
				minor = (SortedMap)this.map.get(getMajorKey(codes[i]));
			else {
				minor = new TreeMap();
				this.map.put(getMajorKey(codes[i]), minor);
			}
			minor.put(getMinorKey(codes[i]), codes[i]);
		}
	}

	/**
	 * CodeLoader : 단일 baseBean을 CodeLobor에 Loading 한다.
	 */
	public void load(BaseBean code) {
		// Same grouping as the array form, for a single bean.
		SortedMap minor = null;
		if(this.map.containsKey(getMajorKey(code)))
			minor = (SortedMap)this.map.get(getMajorKey(code));
		else {
			minor = new TreeMap();
			this.map.put(getMajorKey(code), minor);
		}
		minor.put(getMinorKey(code), code);
	}

	/**
	 * 코드 특성에 맞게 하위 Type에서 구현되는 load
	 */
	public abstract void load();

	protected abstract String getMajorKey(BaseBean code);

	protected abstract String getMinorKey(BaseBean code);

}

/*
 * Holds eight string fields describing a connection result: a result, a connect direction, and an
 * ip, port and uid for both a target and a partner. Each field has a setter and a same-named
 * getter without a get prefix. Fields stay null until set, and no value is parsed or checked, so
 * ports remain strings.
 */
package datamodel.device.eyedevice.conn;

public class xsaDevice 
{
	private String result;
	private String connect_direct;
	private String target_ip;
	private String target_port;
	private String target_uid;
	private String parter_ip;
	private String parter_port;
	private String parter_uid;
	
	public void setResult(String result)
	{
		this.result=result;
	}
	
	public void setConnect_direct(String connect_direct)
	{
		this.connect_direct=connect_direct;
	}
	
	public void setTarget_ip(String target_ip)
	{
		this.target_ip=target_ip;
	}
	
	public void setTarget_port(String target_port)
	{
		this.target_port=target_port;
	}
	
	public void setTarget_uid(String target_uid)
	{
		this.target_uid=target_uid;
	}
	
	public void setParter_ip(String parter_ip)
	{
		this.parter_ip=parter_ip;
	}
	
	public void setParter_port(String parter_port)
	{
		this.parter_port=parter_port;
	}
	
	public void setParter_uid(String parter_uid)
	{
		this.parter_uid=parter_uid;
	}
	
	public String result()
	{
		return result;
	}
	
	public String connect_direct()
	{
		return connect_direct;
	}
	
	public String target_ip()
	{
		return target_ip;
	}
	
	public String target_port()
	{
		return target_port;
	}
	
	public String target_uid()
	{
		return target_uid;
	}
	
	public String parter_ip()
	{
		return parter_ip;
	}
	
	public String parter_port()
	{
		return parter_port;
	}
	
	public String parter_uid()
	{
		return parter_uid;
	}

}

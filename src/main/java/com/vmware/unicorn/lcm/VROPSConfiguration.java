/*
 * Sets up a monitoring appliance over its REST endpoint after deployment: it configures the master
 * node, initializes the cluster, and then registers and starts server and vSAN adapters.
 * configureVROPS has to run before either adapter method, because configureMaster calls
 * setConfigurationParameters, and that is the only place masterConfig is built. Each step reports
 * start, success or failure through LcmInstaller.setStatus; HTTP calls go through VropsEndpoint.
 * Long fixed sleeps and bounded retries pace the node and cluster state checks.
 */
package com.vmware.unicorn.lcm;

import com.vmware.unicorn.installer.FailedStateException;
import com.vmware.unicorn.installer.LcmInstaller;
import com.vmware.unicorn.installer.Status;
import com.vmware.vrealize.lcm.drivers.vrops.Response;
import com.vmware.vrealize.lcm.util.CertificateUtil;

import java.io.IOException;

public class VROPSConfiguration {

	String masterIp;
	String password;
	String ntpServers;
	/**
	 * Null until setConfigurationParameters runs; every endpoint call that takes it depends on
	 * that.
	 */
	MasterConfig masterConfig;
	String masterNodeName;
	String masterThumbprint;
    String vcServerUrlIP;
	String vcServerUsername;
	String vcServerPassword;
	/**
	 * vcConfig and adapterConfig are the same VcServer object, so a name set through one is seen
	 * through the other and the last setter wins.
	 */
	VcServer vcConfig;
	VcServer adapterConfig;

	/**
	 * Five minutes (300 000 ms); this is used between master retries and between cluster-state
	 * polls.
	 */
	private static final long DEFAULT_WAIT_TIME = 5 * 60 * 1000;
	/**
	 * configureMaster starts at repeat 0 and retries up to this count, so at most four attempts
	 * are made.
	 */
	private static final int MAX_RETRIES = 3;

	/**
	 * A null or empty node name becomes "master" and a null or empty password is replaced by a
	 * preset value; vcenterConfig must not be null because its credentials are read right away.
	 */
	public VROPSConfiguration(String masterIP, String masterNodeName, String masterPassword, String vcServerUrlIP, VcServer vcenterConfig) {
		this.masterIp = masterIP;
		this.masterNodeName = masterNodeName != null && !masterNodeName.isEmpty() ? masterNodeName: "master";
		this.password = masterPassword != null && !masterPassword.isEmpty() ? masterPassword:"<default-master-password>";
		this.ntpServers = "ntp1.corp.example";
		this.vcServerUrlIP = vcServerUrlIP;
		this.vcServerUsername = vcenterConfig.getVcServerUsername();
		this.vcServerPassword = vcenterConfig.getVcServerPassword();
		this.vcConfig = vcenterConfig;
		this.adapterConfig = vcenterConfig;
	}

	public String getMasterIp() {
		return masterIp;
	}

	public void setMasterIp(String masterIp) {
		this.masterIp = masterIp;
	}


	public void setConfigurationParameters() throws Exception {
		System.out.println("Inside setConfgirationParameters");
		// The master's certificate thumbprint is fetched over https on every call, so each retry
		// of configureMaster fetches it again.
		this.masterThumbprint = CertificateUtil.getCertificateThumbprint("https://" + masterIp, true);
		this.masterConfig = new MasterConfig(this.masterIp, this.password, this.masterThumbprint);
		
		this.vcConfig.setName("VC_Unicorn_Adapter_" + this.vcServerUrlIP);
		this.vcConfig.setDescription("VC_Unicorn_Adapter_" + this.vcServerUrlIP);
		
		this.adapterConfig.setName("VC__VROPS_Unicorn_Adapter_" + this.vcServerUrlIP);
		this.adapterConfig.setDescription("VC__VROPS_Unicorn_Adapter_" + this.vcServerUrlIP);

		System.out.println("Outside setConfgirationParameters");
	}

	/**
	 * Prints the cluster state; any error is printed and swallowed, so it never affects the
	 * caller.
	 */
	private void checkCluster() {
		try {
			String clusterState = VropsEndpoint.getClusterInfo(this.masterIp, this.password).cluster_state;
			System.out.println(clusterState);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * configureMaster either returns or ends the process, so only failures during cluster
	 * initialization are turned into FailedStateException here.
	 */
	public void configureVROPS() throws FailedStateException {
		LcmInstaller.setStatus(Status.VROPS_CONFIGURATION_START);
		configureMaster(0);
		try {
			initCluster();
			LcmInstaller.setStatus(Status.VROPS_CONFIGURATION_SUCCESS);
		} catch (Exception e) {
			LcmInstaller.setStatus(Status.VROPS_CONFIGURATION_FAILED);
			e.printStackTrace();
			throw new FailedStateException(Status.VROPS_CONFIGURATION_FAILED);
		}
	}

	/**
	 * This method contains the detail of configuring master node
     */
	private void configureMaster(int repeat) {
		// Runs the full master setup, then retries on failure: an exception or a 400/500 reply
		// with repeat below 3 waits five minutes and calls itself with repeat+1.
		System.out.println("configureMaster: Starting");
		Response response = null;
		LcmInstaller.setStatus(Status.VROPS_CONFIGURE_MASTER_START);
		try {
			this.setConfigurationParameters();
			response = VropsEndpoint.configureMasterNode(this.masterConfig, this.masterNodeName, false, false,
					this.ntpServers);
			System.out.println(
					"configureMaster: Responce  " +  response.getStatusCode() + " " + response.getResponseData() + " "+ response.getResponseMessage());
			waitForNode(masterConfig, null);
			LcmInstaller.setStatus(Status.VROPS_CONFIGURE_MASTER_SUCCESS);
		} catch (Exception e) {
			// An exception on the last attempt (repeat 3) ends the whole JVM with exit code 1, not
			// just this job.
			if(repeat >= MAX_RETRIES){
				LcmInstaller.setStatus(Status.VROPS_CONFIGURE_MASTER_ERROR);
				e.printStackTrace();
				System.exit(1);
			}
		}

		// If the call threw, response is still null, so it counts as 500 and a retry follows when
		// attempts remain.
		int statusCode = 500;
		if ( response != null ) {
		    statusCode = response.getStatusCode();
        }
		// Any other code, including other 4xx or 5xx, ends the retries. After the last attempt a
		// 500 reply just returns, and the caller carries on with cluster initialization.
		if((statusCode == 500 || statusCode == 400) && repeat < MAX_RETRIES){
			this.sleepForSomeTime();
			repeat ++;
			configureMaster(repeat);
		}
		System.out.println("configureMaster: Out of  configureMaster");
	}

	protected void sleepForSomeTime() {
		sleepForSomeTime( DEFAULT_WAIT_TIME);
	}

	/**
	 * An interrupt ends the wait early and is not passed on to the caller.
	 */
	protected void sleepForSomeTime(long millis){
		try {
			Thread.sleep(millis);
		} catch (InterruptedException ie) {
		}
	}

	private void initCluster() throws Exception {

		LcmInstaller.setStatus(Status.VROPS_INIT_CLUSTER_START);
		System.out.println("initCluster: Inside initCluster");
		try {
			// Initialization starts only when the state is not already INITIALIZED; the 5 s pause
			// comes before the first request.
			if ( !(VropsEndpoint.getClusterStatus(this.masterIp, this.password).cluster_state).equals("INITIALIZED") )
			{
				Thread.sleep(5000);
				Response responseCluster = VropsEndpoint.initCluster(this.masterConfig);
				System.out.println("initCluster: Started with initialization" + responseCluster.getStatusCode());
				// Polls until INITIALIZED. Any state other than INITIALIZING, such as a failed or
				// unstarted cluster, sends the init request again, and the loop has no upper bound
				// on attempts.
				while(!(VropsEndpoint.getClusterStatus(this.masterIp, this.password).cluster_state).equals("INITIALIZED")){
					if(!VropsEndpoint.getClusterStatus(this.masterIp, this.password).cluster_state.equals("INITIALIZING"))
					{
						System.out.println("initCluster: Cluster Not yet Initialize so initializing");
						responseCluster = VropsEndpoint.initCluster(this.masterConfig);
					}
					System.out.println("initCluster: In the cluster Init Step starting to sleep for 60 seconds");
					// Each poll waits DEFAULT_WAIT_TIME, five minutes, regardless of the log text.
					Thread.sleep(DEFAULT_WAIT_TIME);
				}
			}
			else
			{
				System.out.println("initCluster: Cluster already initialized");
			}
			LcmInstaller.setStatus(Status.VROPS_INIT_CLUSTER_SUCCESS);
			// After success a further 2.5 minutes pass before returning, so the next step starts
			// only after this delay.
			Thread.sleep(DEFAULT_WAIT_TIME/2);

		} catch (IOException e) {
			LcmInstaller.setStatus(Status.VROPS_INIT_CLUSTER_ERROR);
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			LcmInstaller.setStatus(Status.VROPS_INIT_CLUSTER_ERROR);
			e.printStackTrace();
			throw e;
		}
		System.out.println("initCluster: Outside initCluster");

	}


	/**
	 * This is the method for configuring the VCserver to vrealize opertion
	 * 
	 * @throws InterruptedException
	 * @throws IOException
	 * @throws FailedStateException 
	 */

	public void configVCAdapter() throws InterruptedException, IOException, FailedStateException {

		LcmInstaller.setStatus(Status.ADAPTER_CONFIGURATION_START);
		// Needs masterConfig, which is set only by setConfigurationParameters inside
		// configureMaster.
		Response response = VropsEndpoint.configureVcAdapter(this.masterConfig, this.adapterConfig);
		System.out.println("configVCAdapter: Responce " + response.getStatusCode() + " "+  response.getResponseData() + " " +  response.getResponseMessage());
		
		// The status code is checked as text: any 2xx such as 200 or 201 passes, and 404 or 500
		// fails.
		if(!(response.getStatusCode()+"").startsWith("2")){
			LcmInstaller.setStatus(Status.ADAPTER_CONFIGURATION_FAILED);
			throw new FailedStateException(Status.ADAPTER_CONFIGURATION_FAILED);
		}
		LcmInstaller.setStatus(Status.ADAPTER_CONFIGURATION_SUCCESS);
		// Starts the adapter just registered, using the name set in setConfigurationParameters.
		response = VropsEndpoint.startStopAdapter(this.masterConfig, this.adapterConfig.getName(),true);
		System.out.println("configVCAdapter: Responce " +  response.getStatusCode() + " "+  response.getResponseData() + " " +  response.getResponseMessage() );
		if(!(response.getStatusCode()+"").startsWith("2")){
			LcmInstaller.setStatus(Status.ADAPTER_CONFIGURATION_FAILED);
			throw new FailedStateException(Status.ADAPTER_CONFIGURATION_FAILED);
		}
		LcmInstaller.setStatus(Status.ADAPTER_CONFIGURATION_SUCCESS);
	}
	

	/**
	 * This is the method for configuring the VSAn specific details for adapter to vrealize opertion
	 *
	 * @throws InterruptedException
	 * @throws IOException
	 * @throws FailedStateException
	 */

	public void configVSANAdapter() throws InterruptedException, IOException, FailedStateException {

		LcmInstaller.setStatus(Status.VSANADAPTER_CONFIGURATION_START);
		System.out.println("Setting the vSAN specific configuration for Adapter Configuration");

		// This renames the shared VcServer object, so after this call vcConfig reports the vSAN
		// adapter name as well.
		this.adapterConfig.setName("VSAN__VROPS_Unicorn_Adapter_" + this.vcServerUrlIP);
		this.adapterConfig.setDescription("VSAN__VROPS_Unicorn_Adapter_" + this.vcServerUrlIP);


		Response response = VropsEndpoint.configureVSANAdapter(this.masterConfig, this.adapterConfig);
		System.out.println("configVSANAdapter: Responce " + response.getStatusCode() + " "+  response.getResponseData() + " " +  response.getResponseMessage());

		if(!(response.getStatusCode()+"").startsWith("2")){
			LcmInstaller.setStatus(Status.VSANADAPTER_CONFIGURATION_FAILED);
			throw new FailedStateException(Status.VSANADAPTER_CONFIGURATION_FAILED);
		}
		LcmInstaller.setStatus(Status.VSANADAPTER_CONFIGURATION_SUCCESS);
		response = VropsEndpoint.startStopAdapter(this.masterConfig, this.adapterConfig.getName(),true);
		System.out.println("configVSANAdapter: Responce " +  response.getStatusCode() + " "+  response.getResponseData() + " " +  response.getResponseMessage() );
		if(!(response.getStatusCode()+"").startsWith("2")){
			LcmInstaller.setStatus(Status.VSANADAPTER_CONFIGURATION_FAILED);
			throw new FailedStateException(Status.VSANADAPTER_CONFIGURATION_FAILED);
		}
		LcmInstaller.setStatus(Status.VSANADAPTER_CONFIGURATION_SUCCESS);
	}
	
	private void waitForNode(MasterConfig master, NodeConfig nodeconfig) throws Exception {
		
		System.out.println("inside waitForNode Waiting for the master node to config");
		// The cluster status is fetched only once; the loop does not poll again.
		ClusterStatus status = VropsEndpoint.getClusterStatus(master.getAddress(), master.getPassword());
		for (ClusterStatus.NodeState node : status.nodes_states) {
			String address = nodeconfig == null ? master.getAddress() : nodeconfig.getAddress();
			// With nodeconfig null, the master's own address is looked for; a matching node in any
			// state other than CONFIGURED causes only a 5 s pause before the scan moves on, and
			// the method returns in both cases.
			if (address.equals(node.address)) {
				if ("CONFIGURED".equalsIgnoreCase(node.state)) {
					return;
				} else {
					try {
						Thread.sleep(5000);
					} catch (Exception e) {
					}
				}
			}
		}
		System.out.println("outside waitForNode master node configured");
	}
}

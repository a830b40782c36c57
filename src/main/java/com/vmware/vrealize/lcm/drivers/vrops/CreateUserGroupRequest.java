/*
 * Builds a POST that creates a user group. The no-argument form leaves the body empty for the
 * caller to fill through setPayLoad; the two-argument form fills a group holding one user with the
 * Administrator role over all resources.
 */
package com.vmware.vrealize.lcm.drivers.vrops;

import com.vmware.vrealize.lcm.drivers.vrops.domain.UserGroupConfig;

import java.util.Arrays;

public class CreateUserGroupRequest extends Request {
    public static final String PATH = "/suite-api/api/auth/usergroups";

    public CreateUserGroupRequest() {
        super(RequestMethod.POST, PATH);
    }

    public CreateUserGroupRequest(String userId, String groupName) {
        super(RequestMethod.POST, PATH);
        UserGroupConfig userGroupConfig = new UserGroupConfig();
        userGroupConfig.setName(groupName);
        userGroupConfig.setDescription("Group created by vRlcm for vIDM Group Amdin Users");
        userGroupConfig.setAllowAllResources(true);
        // Arrays.asList gives a fixed-size list, so this group starts with exactly this one user
        // id.
        userGroupConfig.setUserIds(Arrays.asList(userId));
        userGroupConfig.setTraversalSpecs(null);
        userGroupConfig.setRoleNames(Arrays.asList("Administrator"));
        setPayLoad(userGroupConfig);
    }

    public void setPayLoad(UserGroupConfig userGroupConfig) {
        // Serializes the config to JSON through Request's Object overload, replacing any payload
        // set earlier on this request.
        super.setPayLoad((Object) userGroupConfig);
    }
}

/*
 * Groups message-bundle keys into nested enums by functional area, each constant holding the exact
 * key string for one user-facing message. Callers pick a constant and either read the raw key
 * through getKey() or key(), or call getMsg, which hands the key and any arguments to
 * MessageUtils.getMessage and returns its result. Every nested enum repeats the same private
 * field, constructor and accessors. A constant's key is fixed when its enum class initializes.
 * Adding a message means adding a constant with its key here and a matching entry in the bundles.
 */
package com.nornerex.framework.i18n;

import com.nornerex.framework.i18n.util.MessageUtils;

/**
 * Has no state or methods of its own and serves only as the namespace for the module enums, so
 * callers write names such as MsgKey.Login.NOT_LOGIN.
 */
public class MsgKey {

    /**
     * 系统公共用
     *
     */
    public enum Global {
        /** 修改成功 */
        UPDATE_SUCCESS("global.message.update.success"),

        /** 修改失败 */
        UPDATE_FAILURE("global.message.update.failure"),

        /** 删除成功 */
        DELETE_SUCCESS("global.message.delete.success"),

        /** 删除失败 */
        DELETE_FAILURE("global.message.delete.failure"),

        /** 保存成功 */
        SAVE_SUCCESS("global.message.save.success"),

        /** 保存失败 */
        SAVE_FAILURE("global.message.save.failure"),

        /** 不支持删除 */
        MESSAGE_NOSUPPORT("global.message.save.nosupport"),

        /** 操作成功 */
        OPERATE_SUCCESS("global.message.operate.success"),

        /** 操作失败 */
        OPERATE_FAILURE("global.message.operate.failure");

        /**
         * The bundle key for this constant is assigned once in the constructor and is not
         * reassigned anywhere in this enum. Each constant is a single shared instance, so
         * reassigning it would change the message for every caller.
         */
        private String key;

        /**
         * Enum constructors run only for the constants listed above, so the set of Global keys is
         * fixed at compile time. Each constant's string is stored during class initialization,
         * before any caller can reach getMsg.
         */
        private Global(String key) {
            this.key = key;
        }

        /**
         * getKey() and key() return the same string. getKey() follows bean getter naming, so
         * JavaBeans introspection sees a read-only property named key.
         */
        public String getKey() {
            return this.key;
        }

        /** 取得该资源文件的key */
        public String key() {
            return this.key;
        }

        /** 取得某个资源文件的前台显示信息 */
        public String getMsg(Object... args) {
            // Forwards the key and the argument array unchanged to MessageUtils.getMessage and
            // returns whatever it produces. Positions in args line up with the {0}, {1} markers
            // shown in the constants' Javadoc text. How markers are filled and what a missing key
            // yields are up to MessageUtils.
            return MessageUtils.getMessage(this.key, args);
        }

        /** 取得某个资源文件的前台显示信息 */
        public String getMsg() {
            // A call written as getMsg() with no arguments binds to this overload rather than the
            // varargs one, because Java picks fixed-arity methods before variable-arity ones. Only
            // the key is passed, so MessageUtils receives no argument array at all.
            return MessageUtils.getMessage(this.key);
        }
    }

    /**
     * 公用
     */
    public enum Common {
        /** 仓库ROOT节点显示 */
        ROOT_LABLE_PLACE("info.common.root.lable.place"),

        /** 功能树ROOT节点显示 */
        ROOT_LABLE_FUNCTION("info.common.root.lable.function"),

        /** 菜单ROOT节点显示 */
        ROOT_LABLE_MENU("info.common.root.lable.menu"),

        /** 公司ROOT节点显示 */
        ROOT_LABLE_COMPANY("info.common.root.lable.company"),

        /** 报表ROOT节点显示 */
        ROOT_LABLE_REPORT("info.common.root.lable.report"),

        /** 报表维护，进入后台报表数据源类型不正确 */
        REPORT_DATA_SOURCE_TYPE_ERROE("report.datssource.type.error"),

        /** 报表配置信息不能为空 */
        REPORT_CHECK_CONFIG_FOR_REPORT("reprot.no.check.report.config.info"),

        /** 有下级币种，不能删除 */
        DELETE_FAILURE_HAS_CHILDREN("info.common.delete.failure.hasChildren"),

        /** 有下级参数信息，不能删除 */
        DELETE_FAILURE_HAS_CHILDREN_PARAM("info.common.delete.failure.hasChildrenParam");

        /**
         * Enums cannot extend a shared base class, so every nested enum carries its own copy of
         * this field and the accessors below. Any change to how keys are resolved has to be
         * repeated in all ten enums.
         */
        private String key;

        /**
         * Each string is stored exactly as written and nothing here checks it against the bundles.
         * A constant whose key has no entry still compiles, and what getMsg returns for it is
         * decided by MessageUtils.
         */
        private Common(String key) {
            this.key = key;
        }

        public String getKey() {
            return this.key;
        }

        /** 取得该资源文件的key */
        public String key() {
            return this.key;
        }

        /** 取得某个资源文件的前台显示信息 */
        public String getMsg(Object... args) {
            // None of the Common constants' Javadoc texts show {n} markers, so callers normally
            // use the no-argument getMsg(). This overload still forwards whatever array it gets,
            // including an empty one from a call like getMsg(new Object[0]).
            return MessageUtils.getMessage(this.key, args);
        }

        /** 取得某个资源文件的前台显示信息 */
        public String getMsg() {
            return MessageUtils.getMessage(this.key);
        }
    }

    /**
     * 基础数据
     *
     */
    public enum BasicData {
        /** 保存失败，海关编号或企业海关编号重复 */
        SAVE_FAILURE_EBSP_SHIPPER_NO_DUPLICATE("info.basicdata.save.failure.ebspShipperNoDuplicate"),

        /** 保存失败，基础数据类型代码重复 */
        SAVE_FAILURE_CODEMASTER_CODE_DUPLICATE("info.basicdata.save.failure.codeMasterCodeDuplicate"),

        /** 保存失败，当前基础数据类型已存在 */
        SAVE_FAILURE_CODEMASTER_TYPE_DUPLICATE("info.basicdata.save.failure.codeMasterTypeDuplicate"),

        /** 只有省、成熟的区域码可以维护编码 */
        SAVE_FAILURE_REGION_CODE_DUPLICATE("info.basicdata.save.failure.regionCodeDuplicate"),

        /** 保存失败，口岸编码重复 */
        SAVE_FAILURE_EBFH_CODE_DUPLICATE("info.basicdata.save.failure.ebfhCodeDuplicate"),

        /** 保存失败，国家编码重复 */
        SAVE_FAILURE_EBCF_CODE_DUPLICATE("info.basicdata.save.failure.ebcfCodeDuplicate"),

        /** 保存失败，海关客户号重复 */
        SAVE_FAILURE_EBCU_CUSTOMER_NO_DUPLICATE("info.basicdata.save.failure.ebcuCustomerNoDuplicate"),

        /** 仓库信息不存在 */
        QUERY_FAILURE_SEARCH_NO_PLACE("info.basicdata.query.failure.searchNoPlace"),

        /** 仓库信息不唯一 */
        QUERY_FAILURE_SEARCH_MANY_PLACE("info.basicdata.query.failure.searchManyPlace"),

        /** 保存失败，仓库代码重复 */
        SAVE_FAILURE_PLACE_CODE_DUPLICATE("info.basicdata.save.failure.placeCodeDuplicate"),

        /** 有下级节点，不能对仓库删除 */
        DELETE_FAILURE_HAS_CHILD_PLACE("info.basicdata.delete.failure.hasChildPlace"),

        /** 保存失败，项目名称重复 */
        SAVE_FAILURE_EBPJ_PROJECT_NAME_DUPLICATE("info.basicdata.save.failure.ebpjProjectNameDuplicate"),

        /** 保存失败，项目编码重复  */
        SAVE_FAILURE_EBPJ_PROJECT_CODE_DUPLICATE("info.basicdata.save.failure.ebpjProjectCodeDuplicate"),

        /** 保存失败，仓库编码重复  */
        SAVE_FAILURE_EBPJ_WH_CODE_DUPLICATE("info.basicdata.save.failure.ebpjWhCodeDuplicate"),

        /** 年份不能为空 */
        YEAR_NOT_EMPTY("info.basicdata.year.not.empty"),

        /** 月份不能为空 */
        MONTH_NOT_EMPTY("info.basicdata.month.not.empty"),

        /**
         * The lone semicolon closes a constant list that ends in a trailing comma. It is required
         * because fields and methods follow, and it lets a new constant be appended after
         * MONTH_NOT_EMPTY by adding a single line.
         */
        ;

        /**
         * Constant names and key strings are independent. Renaming a constant affects only Java
         * callers, while editing the string breaks the link to existing bundle entries unless
         * those are renamed too.
         */
        private String key;

        private BasicData(String key) {
            this.key = key;
        }

        public String getKey() {
            return this.key;
        }

        /** 取得该资源文件的key */
        public String key() {
            return this.key;
        }

        /** 取得某个资源文件的前台显示信息 */
        public String getMsg(Object... args) {
            return MessageUtils.getMessage(this.key, args);
        }

        /** 取得某个资源文件的前台显示信息 */
        public String getMsg() {
            // BasicData texts such as YEAR_NOT_EMPTY take no arguments by their Javadoc, so this
            // overload is the usual call. It returns MessageUtils' result directly, with no
            // trimming or null handling here.
            return MessageUtils.getMessage(this.key);
        }
    }

    /**
     * 报表
     *
     */
    public enum Report {
        /** 保存失败，当前客户代码重复 */
        SAVE_FAILURE_ESDA_CODE_DUPLICATE("info.report.save.failure.esdaCodeDuplicate"),

        /** 当前数据源已被引用，不能删除 */
        DELETE_FAILURE_DATASOURCE_USED("info.report.delete.failure.datasourceUsed"),

        /** 修改失败:查询出多条符合条件的记录!请检查!  */
        DATA_SOURCE_MARK_MORE("info.report.DataSourceMarkMore"),

        /** 该模板代码已存在,请修改 */
        FILE_NAME_REPEAT("info.report.FileNameRepeat"),

        /** 页面显示和打印排序 */
        REPROT_ORDER_TOOLBAR("info.report.PageOrToolbar"),

        /** 该报表已存在，不能重复添加 */
        REPORT_IS_EXITS("info.report.is.exits"),

        /** 导出jasper文件失败，检查报表模板文件或上传文件后重新导出 */
        REPORT_JASPER_FILE_COMPILE_FAIL("info.report.JasperfileCompileFailer"),

        /** 上传报表文件路径不存在 */
        REPORT_FILE_PATH_NOT_EXITS("info.report.FilePath.isNotExits"),

        /** 上传报表文件路径为空 */
        REPORT_FILE_PATH_IS_NULL("info.report.FilePath.isNull"),

        /** 报表执行失败，建议联系系统管理员 */
        REPORT_PRINT_BUTTON("info.report.PrintButton"),

        /** 查询不到打印相关配置信息 */
        REPORT_PRINT_NOFIND_RECORD("info.report.noFindRecord"),

        /** 打印KEY不能修改 */
        REPORT_PRINT_IP_NOT_UPDATE("info.report.ipNotNull"),

        /** 打印KEY不能为空 */
        REPROT_PRINT_IP_NOT_NULL("info.report.ipIsNotNull"),

        /** 当前打印KEY已经有打印服务在线，需要调用该服务执行打印任务 */
        REPORT_PRINT_SERVICE_CONFIG("info.report.ipServiceIsConfig"),

        /** 打印机信息不存在 */
        REPORT_PRINT_PRINTER_CONFIG("info.report.printerConfig.isNotExits"),

        /** 打印属性重复，请刷新后重新输入 */
        REPORT_PRINT_ATTRIBUTE_REPEAT("info.report.printAttributeCode.repeat"),

        /** 该打印机已经有关联模板，建议找到原来的模板进行修改 */
        REPORT_PRINTER_EXIT_TEMPLATE("info.report.printerIsExitTemplate"),

        /** 请先选择一个要下载的报表模板 */
        REPORT_PRINT_FILE_URL_ISNULL("info.report.printFileUrl.isNull"),

        /** 该报表模板已不存在，刷新页面后重试 */
        REPORT_PRINT_TEMPLATE_NOTEXIST("info.report.printerTemplateIsNotExist"),

        /** 没有匹配的打印机 */
        REPORT_PRINT_PRINTER_NOT_CONFIG("info.report.NoHasPrinterConfig"),

        /** 没有可打印的报表ID */
        REPORT_PRINT_NOT_PRINT_DATA("info.report.NoHasPrintData"),

        /** 服务器找不到相关的报表模板，建议联系系统管理员 */
        REPORT_PRINT_FILE_NOT_EXIST("info.report.pintFileIsNotExist"),

        /** 请先删除子节点 */
        BEFORE_DELETE_SUB_NODE("info.report.beforeDeleteSubNode"),

        /** 打印服务器IP填写不正确 */
        REPORT_CHECK_IP_WRONG("info.report.checkIp"),

        /** IP地址填写不正确 */
        REPORT_CHECK_ADDRESS_WRONG("info.report.checkIpAddress"),

        /** 该模板被模板查询方案引用，不能删除 */
        REPORT_CHECK_PARAMTER_IS_QUOTE("info.report.templateParamterIsQuote"),

        /** 该模板打印属性已经存在，不能重复添加 */
        REPORT_TEMPLATER_CONFIG_EXIST("info.report.templaterConfigIsExist"),

        /** 默认模板只能有一个 */
        REPORT_DEFAULT_TEMPLATER_CONFIG("info.report.defaultTemplaterConfig"),

        /** 请选择1个模板代码，才能删除 */
        REPORT_SELECT_TEMPLATER("info.report.templateConfig.templatePmCode"),

        /** {0}有默认模板，不能删除 */
        REPORT_CHECK_REMOVE_INFO("info.report.diyRemoveCheckInfo"),

        /** 该报表被使用，不能删除 */
        DELETE_FAILURE_REPORT("info.report.DoNotDeleteReport"),
        ;

        private String key;

        /**
         * Constants are built in declaration order during class initialization, so values() lists
         * them and ordinal() numbers them exactly as declared. Inserting a constant in the middle
         * shifts the ordinals of those after it.
         */
        private Report(String key) {
            this.key = key;
        }

        public String getKey() {
            return this.key;
        }

        /** 取得该资源文件的key */
        public String key() {
            return this.key;
        }

        /** 取得某个资源文件的前台显示信息 */
        public String getMsg(Object... args) {
            // The Javadoc text of REPORT_CHECK_REMOVE_INFO starts with {0}, so a caller passes the
            // item's name. For example, getMsg("T01") sends key info.report.diyRemoveCheckInfo
            // with args ["T01"], which by that template names T01 as having a default template and
            // not being removable.
            return MessageUtils.getMessage(this.key, args);
        }

        /** 取得某个资源文件的前台显示信息 */
        public String getMsg() {
            return MessageUtils.getMessage(this.key);
        }
    }

    /**
     * 运输
     *
     */
    public enum Transport {
        /** 陪同日期不能超过提运单出单日 */
        SAVE_FAILURE_ETTRDATE_MORE_THAN_ETTRISSUINGDATE("info.transport.save.failure.ettrDateMoreThanEttrIssuingDate"),

        /** 当前状态为否，不允许转运 */
        PILOT_FAILURE_STATUS_NOT_ENABLE("info.transport.pilot.failure.statusNotEnable"),

        /** 证件号码重复 */
        SAVE_FAILURE_ETTP_IDENTIFICATION_NO_DUPLICATE("info.transport.save.failure.ettpIdentificationNoDuplicate"),

        /** 驾驶证号重复 */
        SAVE_FAILURE_ETTP_DRIVING_NO_DUPLICATE("info.transport.save.failure.ettpDrivingNoDuplicate");

        private String key;

        private Transport(String key) {
            this.key = key;
        }

        /**
         * Returns the same reference that key() returns, without copying. Because String is
         * immutable, callers cannot alter the stored key through it.
         */
        public String getKey() {
            return this.key;
        }

        /** 取得该资源文件的key */
        public String key() {
            return this.key;
        }

        /** 取得某个资源文件的前台显示信息 */
        public String getMsg(Object... args) {
            // Nothing is cached here, so every call goes to MessageUtils.getMessage again and
            // returns its current result.
            return MessageUtils.getMessage(this.key, args);
        }

        /** 取得某个资源文件的前台显示信息 */
        public String getMsg() {
            return MessageUtils.getMessage(this.key);
        }
    }

    /**
     * 系统管理
     *
     */
    public enum System {
        /** 银行账号重复 */
        SAVE_FAILURE_ESAC_BANK_ACCOUNT_DUPLICATE("info.system.save.failure.esacBankAccountDuplicate"),

        /** 公司名称(中文)重复 */
        SAVE_FAILURE_ESCO_COMPANY_NAME_CN_DUPLICATE("info.system.save.failure.escoCompanyNameCnDuplicate"),

        /** 公司编号重复 */
        SAVE_FAILURE_ESCO_COMPANY_NO_DUPLICATE("info.system.save.failure.escoCompanyNoDuplicate"),

        /** 保存失败，当前自定义参数类型代码重复 */
        SAVE_FAILURE_ESCP_CODE_DUPLICATE("info.system.save.failure.escpCodeDuplicate"),

        /** 保存失败，当前自定义参数类型已存在 */
        SAVE_FAILURE_ESCP_NAME_DUPLICATE("info.system.save.failure.escpNameDuplicate"),

        /** 当前删除自定义参数已存在 */
        DELETE_FAILURE_PARAM_HAS_USED("info.system.delete.failure.paramHasUsed"),

        /** 保存失败，当前客户名称重复 */
        SAVE_FAILURE_ESDO_NAME_DUPLICATE("info.system.save.failure.esdoNameDuplicate"),

        /** 系统未配置在线客服 */
        CONFIGURATION_ERROR("info.system.configuration.error"),

        /** 部门代码重复 */
        SAVE_FAILURE_ESDE_DEPARTMENT_CODE_DUPLICATE("info.system.save.failure.esdeDepartmentCodeDuplicate"),

        /** 部门名称重复 */
        SAVE_FAILURE_ESDE_DEPARTMENT_NAME_DUPLICATE("info.system.save.failure.esdeDepartmentNameDuplicate"),

        /** 功能代码重复 */
        SAVE_FAILURE_ESFR_FUNCTION_CODE_DUPLICATE("info.system.save.failure.esfrFunctionCodeDuplicate"),

        /** 保存失败，名称重复 */
        SAVE_FAILURE_ESFR_FUNCTION_NAME_DUPLICATE("info.system.save.failure.esfrFunctionNameDuplicate"),

        /** 角色代码重复 */
        SAVE_FAILURE_ESRO_ROLE_CODE_DUPLICATE("info.system.save.failure.esroRoleCodeDuplicate"),

        /** 岗位代码重复 */
        SAVE_FAILURE_ESST_STATION_CODE_DUPLICATE("info.system.save.failure.esstStationCodeDuplicate"),

        /** 岗位名称重复 */
        SAVE_FAILURE_ESST_STATION_NAME_DUPLICATE("info.system.save.failure.esstStationNameDuplicate"),

        /** 用户组代码重复 */
        SAVE_FAILURE_ESUG_USER_GROUP_CODE_DUPLICATE("info.system.save.failure.esugUserGroupCodeDuplicate"),

        /** 用户组名称重复 */
        SAVE_FAILURE_ESUG_USER_GROUP_NAME_DUPLICATE("info.system.save.failure.esugUserGroupNameDuplicate"),

        /** 登录名重复，请更换登录名 */
        SAVE_FAILURE_ESUS_LOGIN_NAME_DUPLICATE("info.system.save.failure.esusLoginNameDuplicate"),

        /** 电子邮件后缀名重复，请填写其他的后缀名 */
        SAVE_FAILURE_ESUS_MSM_SUFFIX_CODE_DUPLICATE("info.system.save.failure.esusMsmSuffixCodeDuplicate"),

        /** 电子邮箱格式错误 */
        INFO_SYSTEM_EMAIL_FORMAT_ERROR("info.system.email.format.error"),

        /** 电话格式错误 */
        INFO_SYSTEM_PHONE_FORMAT_ERROR("info.system.phone.format.error"),

        /** 手机号码格式错误 */
        INFO_SYSTEM_MOBILE_FORMAT_ERROR("info.system.mobile.format.error"),

        /** 原始密码有误 */
        ORI_PASSWORD_NOT_EXIST("info.system.reset.password.oriPasswordNotExist"),


        /** 查询方案启动配置中子节点代码不能重复 */
        QUERY_PLAN_SYSTEM_IS_EXISTS("info.querySetting.isExists.system"),

        /** 查询方案启动配置 */
        CHECK_QUERY_PLAN_CONFIG_ERROR("info.querySetting.checkConfigs.error"),

        /** 固定条件不能为空 */
        CHECK_QUERY_STEADY_CONDITION_WARNINGS("info.querySetting.steadyConditionWarnings"),

        /** 动态条件不能为空 */
        CHECK_QUERY_DYNAMIC_CONDITION_WARNINGS("info.querySetting.dynamicConditionWarnings"),

        /** 排序表达式不能为空 */
        CHECK_QUERY_SORT_WARNINGS("info.querySetting.sortWarnings"),

        /** 显示栏位不能为空 */
        CHECK_QUERY_DISPLAY_WARNINGS("info.querySetting.displayWarnings"),

        /** 查询方案提示框中只能操作添加方案 */
        CHECK_QUERY_NOEXITS_CONFING_WARNING("info.querySetting.noExistsConfigWarnings"),

        /** ROOT节点 */
        QUERY_PLAN_TREE_ROOT_TITLE("info.system.queryPlan.tree.rootTitle"),

        /** 密码最长位数不能大于100 */
        CHECK_PASSWORD_MAX_LEN("info.system.accountRule.checkPasswordMaxLen"),

        /** 密码总位数不能大于100 */
        CHECK_PASSWORD_ALL_LEN("info.system.accountRule.checkPasswordAllLen"),

        /** 密码最短位数不能小于1 */
        CHECK_PASSWORD_MIN_LEN("info.system.accountRule.checkPasswordMinLen"),

        /** 密码首位不能小于1 */
        CHECK_PASSWORD_FISRT_CHAR("info.system.accountRule.checkPasswordFirstChar"),

        /** 包含三种标识不能大于密码总位数-2 */
        CHECK_PASSWORD_INCLUDE_THREE("info.system.accountRule.checkPasswordIncludeThree"),

        /** 包含两种标识不能大于密码总位数-1 */
        CHECK_PASSWORD_INCLUDE_TWO("info.system.accountRule.checkPasswordIncludeTwo"),

        /** 包含一种标识不能大于密码总位数 */
        CHECK_PASSWORD_INCLUDE_ONE("info.system.accountRule.checkPasswordIncludeOne"),

        /** 数字 */
        CHECK_PASSWORD_NUM_CHAR("info.system.accountRule.numChar"),

        /** 英文 */
        CHECK_PASSWORD_ENG_CHAR("info.system.accountRule.englistChar"),

        /** 符号 */
        CHECK_PASSWORD_SYMBOL_CHAR("info.system.accountRule.symbolChar"),

        /** 账号编码已经存在 */
        ACCOUNT_RULE_CODE_EXITS("info.system.accountRuleIsExits"),

        /** 已经是系统规则 */
        ACCOUNT_GENERAL_RULE_EXITS("info.system.isSystemRule"),

        /** IP不符合账号IP范围规定 */
        ACCOUNT_IP_ILLEGAL("info.system.ipIllegal"),

        /** 新密码不能和当前密码相同 */
        CHECK_PASSWORD_IS_EXITS("info.system.accountRule.passwordExits"),

        /** 用户已被锁定 */
        CHECK_USER_LOCKED("info.system.login.isLocked"),

        /** 输入原始密码有误，还有 {0}次输入错误，将被锁定 */
        CHECK_PASSWORD_OVERDUE("info.system.pwdOverdueTime"),

        /** 登录密码已长时间未使用，请重设 */
        CHECK_PASSWORD_USED("info.system.pwdLenghtTime"),

        /** 登录密码已过有效期，请重设 */
        CHECK_PASSWORD_HAS_OVERDUE("info.system.pwdHasOverdue"),

        /** 当前时间系统不允许登录 */
        CHECK_LOGIN_AFTER_TIME("info.system.DoNotLoginAfter"),

        /** 当前IP系统不允许登录 */
        CHECK_LOGIN_IP("info.system.IpNotLogin"),

        /** 当前时间系统不允许登录 */
        CHECK_LOGIN_BEFORE_TIME("info.system.DoNotLoginBefore"),

        /** 当前时间系统不允许登录  */
        CHECK_LOGIN_BETWEEN_TIME("info.system.DoNotLoginBetween"),
        /**
         * Here too the comma after CHECK_LOGIN_BETWEEN_TIME is legal, and this semicolon ends the
         * constants so the members below can follow.
         */
        ;

        /**
         * Inside MsgKey the simple name System means this enum, not java.lang.System, so code in
         * this class that needs the standard one must write java.lang.System. The same holds in
         * any file with a single-type import of MsgKey.System.
         */
        private String key;

        private System(String key) {
            this.key = key;
        }

        public String getKey() {
            return this.key;
        }

        /** 取得该资源文件的key */
        public String key() {
            return this.key;
        }

        /** 取得某个资源文件的前台显示信息 */
        public String getMsg(Object... args) {
            // CHECK_PASSWORD_OVERDUE's template has one {0} for the remaining attempts. getMsg(2)
            // passes args [2], giving text that warns two more wrong entries will lock the user.
            // The int is boxed to an Integer, and number formatting is left to MessageUtils.
            return MessageUtils.getMessage(this.key, args);
        }

        /** 取得某个资源文件的前台显示信息 */
        public String getMsg() {
            return MessageUtils.getMessage(this.key);
        }
    }

    /**
     * 库存
     *
     */
    public enum Stock {

        /** 热区统计暂无数据 */
        INFO_WMS_MAPS_PRECENT("info.wms.cdMaps.DrawPrecent");

        /**
         * Stock has a single constant, INFO_WMS_MAPS_PRECENT, so values() returns a one-element
         * array and that constant's ordinal is 0.
         */
        private String key;

        private Stock(String key) {
            this.key = key;
        }

        public String getKey() {
            // With one constant, getKey() in this enum always yields info.wms.cdMaps.DrawPrecent.
            return this.key;
        }

        /** 取得该资源文件的key */
        public String key() {
            return this.key;
        }

        /** 取得某个资源文件的前台显示信息 */
        public String getMsg(Object... args) {
            return MessageUtils.getMessage(this.key, args);
        }

        /** 取得某个资源文件的前台显示信息 */
        public String getMsg() {
            return MessageUtils.getMessage(this.key);
        }
    }

    /**
     * 登录
     *
     */
    public enum Login {
        /** 用户名不能为空 */
        LOGINNAME_EMPTY("info.login.username.empty"),

        /** 服务器不可用，请稍后再试 */
        SERVICE_ERROR("info.login.service.error"),

        /** 密码不能为空 */
        PASSWORD_EMPTY("info.login.password.empty"),

        /** 用户名或密码不正确 */
        PASSWORD_EEROR("info.login.password.error"),

        /** 已连续尝试了 {0} 次，如失败 {2} 次，该用户将被锁定 {1} 分钟！ */
        CONTINUE_TRY_MORE("info.login.continue.tryMore"),

        /** 已连续尝试了 {0} 次，如失败 {1} 次,该用户将被锁定！ */
        CONTINUE_TRY("info.login.continue.try"),

        /** 用户名错误 */
        LOGINNAME_ERROR("info.login.username.error"),

        /** 用户名，密码错误 */
        LOGINNAME_PASSWORD_ERROR("info.login.username.password.error"),

        /** 用户名不存在！ */
        LOGINNAME_NO_EXIST_ERROR("info.login.username.exist.error"),

        /** 用户名被{0}了！ */
        LOGINNAME_ENABLE("info.login.username.enable"),

        /** 该公司被{0}！ */
        COMPANY_ENABLE("info.login.company.enable"),

        /** 请  登录 */
        NOT_LOGIN("info.login.not.login");


        private String key;

        /**
         * The Javadoc templates of LOGINNAME_ENABLE and COMPANY_ENABLE each carry one {0}, filled
         * by the single argument passed to getMsg. The other Login texts without markers need
         * none.
         */
        private Login(String key) {
            this.key = key;
        }

        public String getKey() {
            return this.key;
        }

        /** 取得该资源文件的key */
        public String key() {
            return this.key;
        }

        /** 取得某个资源文件的前台显示信息 */
        public String getMsg(Object... args) {
            // Arguments are matched by index, not by where a marker appears. CONTINUE_TRY_MORE's
            // template uses {0}, then {2}, then {1}, so getMsg(3, 30, 5) reads as 3 attempts so
            // far and a 30-minute lock after 5 failures. CONTINUE_TRY uses only {0} and {1}:
            // attempts, then the failure limit.
            return MessageUtils.getMessage(this.key, args);
        }

        /** 取得某个资源文件的前台显示信息 */
        public String getMsg() {
            return MessageUtils.getMessage(this.key);
        }
    }

    /**
     * 消息
     *
     */
    public enum Message {

        /** 名称不能重复 */
        TRIGGERCONFIG_TABLENAME_NOT_REPEAT("message.triggerCondig.tableNameNotRepeat"),

        /** 提示信息: */
        MESSAGE_INFOFORMULALIST("info.message.infoFormulaList"),

        /** 收件箱 */
        MESSAGE_INBOX("info.message.inbox"),

        /** 全部 */
        MESSAGE_ALL("info.message.all"),

        /** 已读 */
        MESSAGE_READ("info.message.read"),

        /** 未读 */
        MESSAGE_UNREAD("info.message.unread"),

        /** 类型 */
        MESSAGE_TYPE("info.message.type"),

        /** 站内信 */
        MESSAGE_INSIDE("info.message.inside"),

        /** 即时通讯 */
        MESSAGE_JISHI("info.message.jishi"),

        /** 短信 */
        MESSAGE_DUANXIN("info.message.duanxin"),

        /** 邮件 */
        MESSAGE_YOUJIAN("info.message.youjian"),

        /** 发件箱 */
        MESSAGE_OUTBOX("info.message.outbox"),

        /** 已发送 */
        MESSAGE_SENT("info.message.sent"),

        /** 草稿 */
        MESSAGE_DRAFT("info.message.draft"),

        /** 星期一 */
        MESSAGE_MONDAY("info.message.monday"),

        /** 星期二 */
        MESSAGE_TUESDAY("info.message.tuesday"),

        /** 星期三 */
        MESSAGE_WEDNESDAY("info.message.wednesday"),

        /** 星期四 */
        MESSAGE_THURSDAY("info.message.thursday"),

        /** 星期五 */
        MESSAGE_FRIDAY("info.message.friday"),

        /** 星期六 */
        MESSAGE_SATURDAY("info.message.saturday"),

        /** 星期日 */
        MESSAGE_SUNDAY("info.message.sunday"),

        /** 今天 */
        MESSAGE_TODAY("info.message.today"),

        /** 昨天 */
        MESSAGE_YESTODAY("info.message.yestoday"),

        /** 上周 */
        MESSAGE_LAST_WEEK("info.message.last.week"),

        /** 更早 */
        MESSAGE_EARLIER("info.message.earlier"),

        /** 保存失败，消息联系人组代码重复 */
        SAVE_FAILURE_CD_CONTACT_GROUP_CODE_DUPLICATE("info.message.save.failure.cdContactGroupCodeDuplicate"),

        /** 保存失败，消息联系人组名称重复 */
        SAVE_FAILURE_CD_CONTACT_GROUP_NAME_DUPLICATE("info.message.save.failure.cdContactGroupNameDuplicate"),

        /** 消息接收人不存在 */
        RECEIVER_NO_FOUND("info.message.nullable.templatereceiver.inexistence"),

        /** 消息配置-触发消息配置已经存在，不能重复添加 */
        MESSAGE_TRIGGER_MESSAGE_IDU("message.trigger.message.idu"),
        ;


        /**
         * Key strings here do not share one prefix. Most begin with info.message, while
         * TRIGGERCONFIG_TABLENAME_NOT_REPEAT and MESSAGE_TRIGGER_MESSAGE_IDU begin with message.,
         * so code that groups keys by prefix must allow for both.
         */
        private String key;

        private Message(String key) {
            this.key = key;
        }

        public String getKey() {
            return this.key;
        }

        /** 取得该资源文件的key */
        public String key() {
            return this.key;
        }

        /** 取得某个资源文件的前台显示信息 */
        public String getMsg(Object... args) {
            // Several Message constants are labels, such as weekday and folder names, rather than
            // errors. They are resolved the same way, normally with no arguments.
            return MessageUtils.getMessage(this.key, args);
        }

        /** 取得某个资源文件的前台显示信息 */
        public String getMsg() {
            return MessageUtils.getMessage(this.key);
        }
    }

    /**
     * Visibility 可视化模块提示信息
     *
     */
    public enum Visibility {
        /** 未找到事件监听器 */
        VS_NO_EVENT_LISTENER("info.visibility.no.event.listener"),

        /** 事件监听器配置错误 */
        VS_EVENT_LISTENER_CONFIG_ERROR("info.visibility.event.listener.config.error"),

        /** 事件监听器已过期，更新信息失败 */
        VS_EVENT_LISTENER_EXPIRED("info.visibility.event.listener.expired"),

        /** 操作成功 */
        VS_ACTION_ON_SUCCESS("info.visibility.action.on.success"),

        /** 延时的对象已删除 */
        VS_OBJECT_IS_DELETED("info.visibility.object.isDeleted"),

        /** 状态代码不能重复 */
        VS_STATUS_CODE_NOT_REPEAT("info.visibility.vsStatusCodeEditor.status.code.repeat"),

        /** 状态组代码不能重复 */
        VS_STATUS_GROUP_NOT_REPEAT("info.visibility.vsStatusGroupEditor.status.group.repeat"),

        /** 事件窗口名称不得重复 */
        VS_EVENT_WINDOW_NOT_REPEAT("info.visibility.vsEventWindowTemplateEditor.event.window.repeat"),

        /** 状态对象代码不能重复 */
        VS_STATUS_OBJECT_TYPE_NOT_REPEAT("info.visibility.vsStatusObjectTypeList.event.objectType.repeat"),

        /** 事件分组不得重复 */
        VS_EVENT_GROUP_NOT_REPEAT("info.visibility.vsEventGroupEditor.event.groupId.repeat"),

        /** 事件代码不得重复 */
        VS_EVENT_LISTENER_NOT_REPEAT("info.visibility.vsEventListenerEditor.event.listenerName.repeat"),

        /** 保存失败，操作代码重复 */
        SAVE_FAILURE_WEB_SERVICE_NAME_NO_DUPLICATE("info.basicdata.save.failure.webServiceNameNoDuplicate"),

        /** 引用状态的代码不能被删除 */
        VS_STATUS_CODE_DELETEERROR_CITED("info.visibility.VsStatusCodeAction.statusDelete.cited"),
        /**
         * Closes the Visibility constant list after its trailing comma, so the shared members can
         * follow.
         */
        ;

        /**
         * SAVE_FAILURE_WEB_SERVICE_NAME_NO_DUPLICATE is grouped in this enum, but its key lies
         * under info.basicdata. Lookups use the string exactly as written, so the bundle entry
         * must sit under that name.
         */
        private String key;

        private Visibility(String key) {
            this.key = key;
        }

        public String getKey() {
            return this.key;
        }

        /** 取得该资源文件的key */
        public String key() {
            return this.key;
        }

        /** 取得某个资源文件的前台显示信息 */
        public String getMsg(Object... args) {
            return MessageUtils.getMessage(this.key, args);
        }

        /** 取得某个资源文件的前台显示信息 */
        public String getMsg() {
            // VS_ACTION_ON_SUCCESS and Global.OPERATE_SUCCESS look up different keys even though
            // their Javadoc text matches, so their texts can be changed separately in the bundles.
            return MessageUtils.getMessage(this.key);
        }
    }

}

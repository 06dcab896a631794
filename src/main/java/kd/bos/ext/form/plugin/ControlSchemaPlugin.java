/*
 * Edits a control schema bill and handles the zip archive uploaded as its resource. An upload is
 * checked to be a non-empty archive with index.js at its root. The outcome is kept in the page
 * cache under VALIDATE, with the message under VALIDATE_TIPS and the file list under ATTACH_FILES.
 * beforeDoOperation reads these to block a save, and afterDoOperation pushes the files to MC.
 * Whether an upload is needed at all is decided by isNeedUploadAttachment, which also drives
 * hiding the attachment panel and shrinking the form. Bills owned by another ISV are opened
 * read-only.
 */
package kd.bos.ext.form.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.TempFileCache;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dc.mc.LoginMCService;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.exception.KDException;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.fileservice.extension.FileServiceExtFactory;
import kd.bos.form.FieldTip;
import kd.bos.form.FormShowParameter;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.events.UploadEvent;
import kd.bos.form.control.events.UploadListener;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.LoadCustomControlMetasArgs;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mc.webclient.File;
import kd.bos.mc.webclient.WebClientFiles;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.portal.model.MCUploadFileInfo;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.ISVServiceHelper;
import kd.bos.servicehelper.portal.MCUploadFileServiceHelper;
import kd.bos.url.UrlService;
import kd.bos.util.StringUtils;

/**
 * Also registered as the attachment panel's upload listener, so afterUpload and afterRemove arrive
 * here alongside the form events.
 */
public class ControlSchemaPlugin extends AbstractFormPlugin implements UploadListener {
    private static Log logger = LogFactory.getLog(ControlSchemaPlugin.class);

    private static final String KEY_SCHEMA_ID = "schemaid";
    private static final String KEY_VERSION = "version";
    private static final String KEY_ATTACHMENT = "attachmentpanelap";
    private static final String KEY_BILL_ID = "ide_controlschema";
    private static final String KEY_ISVID = "isvid";
    /**
     * Page cache key for the JSON list of maps from the latest valid upload; also the suffix of
     * the MC keys built by getUniqueId.
     */
    private static final String ATTACH_FILES = "fileInfos";
    /**
     * Page cache key holding "true" or "false" from the last check; absent means nothing was
     * uploaded in this session.
     */
    private static final String VALIDATE = "validate";
    /**
     * Custom show parameter with the id of the bill being edited; empty means a new bill.
     */
    private static final String MUTEX_OBJ_ID = "MUTEX_OBJ_ID";
    //校验，错误提示信息key
    private static final String VALIDATE_TIPS = "validate_tips";

    /**
     * Panel and button disabled together with the attachment panel when the bill belongs to
     * another ISV.
     */
    private static final String SCHEMA_PANEL ="schemapanel";
    private static final String SAVE_BTN ="buttonap1";

    /**
     * 压缩包为空的提示信息。
     * 资源key：ControlSchemaPlugin_0
     */
    private static final String getZipNull() {
        return ResManager.loadKDString("压缩包为空，请重新上传。"
                , "ControlSchemaPlugin_0", "bos-ext-controls", new Object[0]);
    }

    /**
     * 压缩包中index.js文件不存在的提示信息。
     * 资源key：ControlSchemaPlugin_1
     */
    private static final String getEntryFileNotExist() {
        return ResManager.loadKDString("上传的压缩包根目录没有index.js入口文件，请处理"
                , "ControlSchemaPlugin_1", "bos-ext-controls", new Object[0]);
    }

    @Override
    public void registerListener(EventObject e) {

        // The cast requires the control under KEY_ATTACHMENT to be an AttachmentPanel; without
        // this registration no upload callback reaches the plugin.
        AttachmentPanel attachmentPanel = (AttachmentPanel) getView().getControl(KEY_ATTACHMENT);
        attachmentPanel.addUploadListener(this);

    }

    /**
     * 打开表单前控制表单大小，由于没有上传资源文件的操作，隐藏上传资源面板，避免用户误会
     */
    @Override
    public void loadCustomControlMetas(LoadCustomControlMetasArgs evt) {
        // Runs before the model has data, so the ISV of an existing bill is read by loading the
        // bill directly by its id.
        String fid = (String) ((FormShowParameter) evt.getSource()).getCustomParam(MUTEX_OBJ_ID);
        if (StringUtils.isNotEmpty(fid)) {
            DynamicObject dObject = BusinessDataServiceHelper.loadSingle(fid, KEY_BILL_ID);
            if (dObject != null) {
                String isvId = dObject.getString(KEY_ISVID);
                // An empty stored isvid counts as the current ISV, the same rule hideResourcePanel
                // applies later.
                if (StringUtils.isEmpty(isvId)) {
                    isvId = ISVServiceHelper.getISVInfo().getId();
                }
                if (!isNeedUploadAttachment(isvId)) {
                    // The reduced height matches the hidden attachment panel.
                    evt.setFormHeight("350px");
                }
            }
        } else {
            //新增
            if (!isNeedUploadAttachment(ISVServiceHelper.getISVInfo().getId())) {
                evt.setFormHeight("350px");
            }
        }
    }

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs evt) {

        FormOperate formOperate = (FormOperate) evt.getSource();
        String opKey = formOperate.getOperateKey();
        if ("save".equals(opKey)) {
            String attachFiles = getPageCache().get(ATTACH_FILES);
            String isvIdFromModel = (String) getModel().getValue(KEY_ISVID);
            //如果资源文件为空，先校验必须上传资源文件
            if (isNeedUploadAttachment(isvIdFromModel)) {
                // Either a fresh upload in the page cache or an attachment already stored for this
                // schema satisfies the requirement.
                if (StringUtils.isEmpty(attachFiles) && getAttachmentDyn() == null) {
                    getView().showTipNotification(ResManager.loadKDString("请上传资源文件。",
                            "ControlSchemaPlugin_2", "bos-ext-controls", new Object[0]));
                    evt.setCancel(true);
                    return;
                }
            }
            // Only an explicit "false" blocks the save; an absent value lets a save with the
            // stored attachment go through.
            String validateFromPageCache = getPageCache().get(VALIDATE);
            if (kd.bos.dataentity.utils.StringUtils.isNotEmpty(validateFromPageCache)) {
                if (!Boolean.parseBoolean(validateFromPageCache)) {
                    getView().showErrorNotification(getPageCache().get(VALIDATE_TIPS));
                    evt.setCancel(true);
                }
            }
        }
    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs evt) {
        String opKey = evt.getOperateKey();
        if ("save".equals(opKey)) {
            String isvIdFromModel = (String) getModel().getValue(KEY_ISVID);
            //后台不需要上传文件，则退出。
            if (!isNeedUploadAttachment(isvIdFromModel)) {
                return;
            }

            // A fresh upload list is preferred; otherwise a one-item list is built from the stored
            // attachment record, using the same "name" and "url" keys that getListFile reads.
            String attachFiles = getPageCache().get(ATTACH_FILES);
            List<Map<String, Object>> data = null;
            if (kd.bos.dataentity.utils.StringUtils.isNotEmpty(attachFiles)) {
                data = SerializationUtils.fromJsonString(attachFiles, List.class);
            } else {
                DynamicObject dynamicObject = getAttachmentDyn();
                if (dynamicObject == null) {
                    return;
                }
                data = new ArrayList<>();
                Map<String, Object> item = new HashMap<>(2);
                item.put("name", dynamicObject.getString("FAttachmentName"));
                item.put("url", dynamicObject.getString("FFileId"));
                data.add(item);
            }
            if (data != null && data.size() > 0) {
                upload2MC(data);
            }

        }




    }

    /**
     * Tries stream mode first, one MC call per file; if a stream call returns false, all files are
     * sent again in one URL-mode call. Only a URL-mode failure is shown to the user; a stream
     * failure is only logged.
     */
    private void upload2MC(List<Map<String, Object>> data) {
        List<File> listFile = getListFile(data,true);
        boolean uploaded=true;
        for(File file: listFile){
            MCUploadFileInfo mcUploadFileInfo = getMCUploadFile(file);
            // uploaded is overwritten for each file, so after the loop it holds only the result of
            // the last attempt; the loop stops at the first failure.
            try {
                // An exception thrown here leaves the method after the stream is closed, without
                // reaching the URL fallback.
                uploaded = MCUploadFileServiceHelper.setWebClientFiles(mcUploadFileInfo);
            } finally {
                // The stream opened in getMCUploadFile is owned here and closed whatever the call
                // returns.
                if(mcUploadFileInfo.getInputStream()!=null){
                    try
                    {
                        mcUploadFileInfo.getInputStream().close();
                    } catch (IOException e){
                        logger.error("close inputStream error",e);
                    }
                }
            }
            if(!uploaded){
                logger.error("upload file to MC failed by stream");
                break;
            }
        }
        if(!uploaded){
            try
            {
                // The list is rebuilt with encrypted download URLs instead of real file service
                // paths.
                List<File> urlFile = getListFile(data,false);
                this.setWebClientFiles(urlFile);
            }catch (Exception e){
                logger.error("upload file to MC failed by url",e);
                this.getView().showErrMessage(this.getErrorMsg(e), ResManager.loadKDString("保存失败", "ControlSchemaPlugin_3", "bos-ext-controls", new Object[0]));
            }
        }
    }

    /**
     * Copies the File descriptor and adds account, tenant, ISV and the shared key; it opens an
     * input stream that the caller must close.
     */
    private MCUploadFileInfo getMCUploadFile(File file)
    {
        MCUploadFileInfo mcUploadFileInfo = new MCUploadFileInfo();

        mcUploadFileInfo.setDcid(RequestContext.get().getAccountId());
        mcUploadFileInfo.setIsv(ISVServiceHelper.getISVInfo().getId());
        // Every file in one push shares the key, e.g. tenant "t1" gives
        // "_control_schema_t1_fileInfos".
        mcUploadFileInfo.setKeys(this.getUniqueId(ATTACH_FILES));
        mcUploadFileInfo.setTenantId(RequestContext.get().getTenantId());
        mcUploadFileInfo.setDestPath(file.getDestPath());
        mcUploadFileInfo.setName(file.getName());
        mcUploadFileInfo.setServerType(file.getServerType());
        mcUploadFileInfo.setNeedUpdate(file.isNeedUpdate());
        mcUploadFileInfo.setFileServerPath(file.getFileServerPath());
        // The path is the real path from getUploadStreamUrl, since getListFile was called with
        // inputStream set to true.
        InputStream in = FileServiceFactory.getAttachmentFileService().getInputStream(file.getFileServerPath());
        mcUploadFileInfo.setInputStream(in);
        return mcUploadFileInfo;
    }

    private String getUploadStreamUrl(String urlFileService){
        // Resolves the file service id to the real path the attachment file service reads from.
        return FileServiceExtFactory.getAttachFileServiceExt().getRealPath(urlFileService);
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        //新建时，如果不需要上传资源，隐藏上传资源面板
        hideResourcePanel();
    }

    /**
     * 绑定数据后，如果不需要上传资源，隐藏上传资源面板；非本开发商的方案禁止修改
     */
    @Override
    public void afterBindData(EventObject e) {
        //更新
        hideResourcePanel();

        // hideResourcePanel has just filled an empty isvid with the current ISV, so a bill without
        // an owner is treated as the current ISV's own bill.
        String isvIdFromModel = (String) getModel().getValue(KEY_ISVID);
        if (!ISVServiceHelper.getISVInfo().getId().equalsIgnoreCase(isvIdFromModel)) {
            getView().setEnable(false, SCHEMA_PANEL);
            getView().setEnable(false, SAVE_BTN);
            getView().setEnable(false, KEY_ATTACHMENT);
            // The tip stays for 3000 ms.
            getView().showTipNotification(ResManager.loadKDString("不允许修改非本开发商的控件方案。", "ControlSchemaPlugin_4"
                    , "bos-ext-controls", new Object[0])
                    , Integer.valueOf(3000));
        }
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        String ctlKey = e.getProperty().getName();
        if (KEY_SCHEMA_ID.equals(ctlKey)) {//如果方案ID改变，校验是否存在
            // Only the first change-set entry is read.
            String value = (String) e.getChangeSet()[0].getNewValue();
            ORM orm = ORM.create();
            FieldTip tips = new FieldTip(FieldTip.FieldTipType.Warning, ctlKey,
                    new LocaleString(ResManager.loadKDString("方案id已存在", "ControlSchemaPlugin_5", "bos-ext-controls", new Object[0])).toString());
            // The tip counts as a success when no bill has this schema id, and it shows the
            // warning text otherwise.
            tips.setSuccess(!orm.exists(KEY_BILL_ID, new QFilter[]{new QFilter(KEY_SCHEMA_ID, "=", value)}));
            getView().showFieldTip(tips);

        }
    }

    @Override
    public void afterUpload(UploadEvent evt) {
        Object[] urls = evt.getUrls();
        if (urls != null && urls.length > 0) {
            // The urls array is copied into a mutable list; each element is expected to be a map
            // carrying at least a "url" entry.
            List<Object> newFileInfos = new ArrayList<>(Arrays.asList(urls));
            //校验压缩包内容是否符合要求
            boolean validate = check(newFileInfos);
            // The result is cached even on failure; saving is then blocked by beforeDoOperation
            // until a valid upload replaces it or the upload is removed.
            getPageCache().put(VALIDATE, Boolean.toString(validate));
            if (validate) {
                //上传成功后，保存文件到页面缓存
                getPageCache().put(ATTACH_FILES, SerializationUtils.toJsonString(newFileInfos));
            }

        }
    }

    @Override
    public void afterRemove(UploadEvent evt) {
        //删除附件，则version++1;
        Integer oldVersion = (Integer) getModel().getValue(KEY_VERSION);
        // Removing an attachment bumps the version and clears the cached upload list and its
        // validation result, so the next save falls back to the stored attachment check.
        getModel().setValue(KEY_VERSION, oldVersion + 1);
        // ATTACH_FILES and VALIDATE are cleared together; leaving VALIDATE as "false" would keep
        // blocking saves after the bad file is gone.
        getPageCache().remove(ATTACH_FILES);
        getPageCache().remove(VALIDATE);
    }

    /**
     * 校验上传的zip包内容是否正确
     */
    private boolean check(List<Object> newFileInfos) {
        if (newFileInfos == null) {
            return false;
        }
        // Every uploaded item must pass; the first failing item ends the check, so later items are
        // not read.
        Iterator<Object> it = newFileInfos.iterator();
        while (it.hasNext()) {
            Map<String, Object> sourceData = (Map<String, Object>) it.next();
            // The url is used as a temp file cache key by getInputStreamByUrl.
            List<FileInfo> fileInfos = getFileInfo((String) sourceData.get("url"));
            // An empty list returns false; getFileInfo has stored the message under VALIDATE_TIPS.
            if (fileInfos.size() == 0) {
                return false;
            } else { //校验压缩包根目录是否存在入口文件index.js
                // Only an entry named exactly index.js at the archive root satisfies this.
                if (!checkEntryFileExist(fileInfos)) {

                    getView().showErrorNotification(getEntryFileNotExist());
                    getPageCache().put(VALIDATE_TIPS, getEntryFileNotExist());
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * Describes one non-directory entry: its path inside the archive, the suffix including the dot
     * (or null), and the entry itself.
     */
    private static class FileInfo {
        private String fullPath;
        private String suffix;

        private ZipEntry zipEntry;

        public FileInfo(String fullPath, String suffix, ZipEntry zipEntry) {
            this.fullPath = fullPath;
            this.suffix = suffix;
            this.zipEntry = zipEntry;
        }

        public String getFullPath() {
            return fullPath;
        }

        public void setFullPath(String fullPath) {
            this.fullPath = fullPath;
        }

        public String getSuffix() {
            return suffix;
        }

        public void setSuffix(String suffix) {
            this.suffix = suffix;
        }

        public ZipEntry getZipEntry() {
            return zipEntry;
        }

        public void setZipEntry(ZipEntry zipEntry) {
            this.zipEntry = zipEntry;
        }
    }

    /**
     * Lists the files in an archive held in the temp file cache, decoding entry names as UTF-8. On
     * a missing stream, an empty archive or a read error it stores the reason under VALIDATE_TIPS,
     * shows it, and returns an empty list, which check treats as failure.
     */
    private List<FileInfo> getFileInfo(String url) {
        logger.info("附件url:" + url);
        ZipEntry zipEntry = null;
        String failedTips = (new LocaleString(ResManager.loadKDString("下载文件失败", "ControlSchemaPlugin_6", "bos-ext-controls", new Object[0]))).toString();
        InputStream in = getInputStreamByUrl(url);
        ZipInputStream zipInput = null;
        List<FileInfo> data = new ArrayList<>();
        try {
            if (in != null) {

                zipInput = new ZipInputStream(in, Charset.forName("utf-8"));

                // Entries are only enumerated; their content is never read.
                while ((zipEntry = zipInput.getNextEntry()) != null) {
                    if (zipEntry.isDirectory()) {

                        continue;
                    }
                    String fileFullPath = zipEntry.getName();
                    int idx = fileFullPath.lastIndexOf(".");
                    // For example "js/main.min.js" gives ".js", and "LICENSE" gives null.
                    String suffix = idx != -1 ? fileFullPath.substring(idx, fileFullPath.length()) : null;
                    data.add(new FileInfo(fileFullPath, suffix, zipEntry));
                }

                //压缩包为空
                if (data.size() == 0) {
                    getPageCache().put(VALIDATE_TIPS, getZipNull());
                    getView().showErrorNotification(getZipNull());
                }


            } else {
                // Reached when the url is empty or the cache returned no stream.
                getPageCache().put(VALIDATE_TIPS, failedTips);
                getView().showErrMessage(String.format(ResManager.loadKDString("文件url: %s。",
                        "ControlSchemaPlugin_7", "bos-ext-controls", new Object[0]), url), failedTips);
            }
        } catch (Exception e) {
            // A broken archive counts as unread, whatever entries were read before.
            data.clear();
            getPageCache().put(VALIDATE_TIPS, failedTips);
            getView().showErrMessage(e.getMessage() + "\r\n" + url, failedTips);

        } finally {
            try {

                // The zip stream is closed first, then the underlying stream; a close failure is
                // only shown, and the collected list is still returned.
                if (zipInput != null) {
                    zipInput.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                getView().showErrMessage(e.getMessage(), failedTips);
            }

        }

        return data;
    }

    /**
     * Matches full entry paths exactly, so "dist/index.js" or "INDEX.JS" does not count.
     */
    private boolean checkEntryFileExist(List<FileInfo> fileInfos) {
        List<String> fileNames = new ArrayList<>();
        fileInfos.forEach(fileInfo -> fileNames.add(fileInfo.getFullPath()));
        return fileNames.contains("index.js");
    }

    /**
     * 是否是临时文件
     */
    private boolean isTempUrl(String url) {
        // A url counts as temporary only when it contains the substring configKey.
        return kd.bos.dataentity.utils.StringUtils.isNotEmpty(url) && url.contains("configKey");

    }

    /**
     * MD5加密
     */
    private String md5(String text) {
        // The digest is read as a positive BigInteger and written in hex; any failure is logged
        // and gives null.
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(text.getBytes());
            return new BigInteger(1, md.digest()).toString(16);

        } catch (Exception e) {
            logger.error("计算md5出错：" + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Hashes only the base name and keeps the extension, e.g. "widget.zip" becomes md5("widget") +
     * ".zip"; a blank name gives "".
     */
    private String getMd5FileName(String fileName) {
        if (kd.bos.dataentity.utils.StringUtils.isBlank(fileName)) {
            return "";
        }
        String suffix = "";
        String name = fileName;
        int index = fileName.lastIndexOf('.');
        if (-1 != index) {
            name = fileName.substring(0, index);
            suffix = fileName.substring(index);
        }
        name = md5(name) + suffix;
        return name;
    }

    /**
     * 文件存放在MC上的相对路径
     */
    private List<File> getListFile(List<Map<String, Object>> data, boolean inputStream) {
        // Builds one MC File per item with dest path "moduleid/schemaid", a hashed name, server
        // type FS and needUpdate set. The inputStream flag picks a real path for stream mode or an
        // encrypted download URL for URL mode; null data gives an immutable empty list.
        if (data != null) {
            List<File> listFile = new ArrayList<>();
            data.forEach(item -> {
                String url="";
                // The path comes from the stored attachment record, not from the item, so every
                // item gets the same server path and only the name differs.
                String urlFileService = this.getUrlinFileService();
                if(inputStream){
                    url = getUploadStreamUrl(urlFileService);
                }else{
                    url = this.getDownloadURL(urlFileService);
                }
                String fileName = (String) item.get("name");
                File file = new File();
                file.setDestPath(this.getModel().getValue("moduleid") + "/" + this.getModel().getValue(KEY_SCHEMA_ID));
                file.setName(this.getMd5FileName(fileName));
                file.setServerType("FS");
                file.setNeedUpdate(true);
                file.setFileServerPath(url);
                listFile.add(file);
            });
            return listFile;
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * URL-mode push through LoginMCService with the same account, ISV, key and tenant as stream
     * mode; any exception goes back to upload2MC, which shows it.
     */
    private void setWebClientFiles(List<File> listFile) throws Exception
    {
        WebClientFiles client = new WebClientFiles();
        client.setDcid(RequestContext.get().getAccountId());
        client.setIsv(ISVServiceHelper.getISVInfo().getId());
        client.setKeys(this.getUniqueId(ATTACH_FILES));
        client.setTenantId(RequestContext.get().getTenantId());
        client.setFiles(listFile == null ? Collections.EMPTY_LIST : listFile);
        LoginMCService.create().setWebClientFiles(client);
    }

    /**
     * 获取当前成员拥有的附件数据
     */
    private DynamicObject getAttachmentDyn() {
        // Finds the bill by MUTEX_OBJ_ID when editing, or else by the schema id in the model. It
        // then returns the first bos_attachment row that the bill id, this form id and the panel
        // key all match, or null when either lookup finds nothing.
        String schemaId = (String) getModel().getValue(KEY_SCHEMA_ID);
        String fid = (String) getView().getFormShowParameter().getCustomParam(MUTEX_OBJ_ID);
        QFilter[] filters = new QFilter[]{new QFilter(KEY_SCHEMA_ID, "=", schemaId)};
        if (StringUtils.isNotEmpty(fid)) {//打开更新页
            filters = new QFilter[]{new QFilter("id", "=", fid)};
        }

        DynamicObject dyn = BusinessDataServiceHelper.loadSingle(KEY_BILL_ID, "id", filters);
        if (dyn != null) {
            ORM orm = ORM.create();
            filters = new QFilter[]{new QFilter("FInterID", "=", dyn.getString("id"))
                    , new QFilter("FBillType", "=", getView().getFormShowParameter().getFormId())
                    , new QFilter("fattachmentpanel", "=", KEY_ATTACHMENT)//根据attachmentpanelap过滤出当前成员的附件
            };
            DynamicObjectCollection dynColl = orm.query("bos_attachment", filters);
            if (dynColl != null && !dynColl.isEmpty()) {
                return dynColl.get(0);
            }

        }
        return null;
    }

    /**
     * 附件插件里获得url。只能单个成员调用
     */
    private String getUrlinFileService() {
        // Returns the stored attachment's file service id, or null when the bill or its attachment
        // is not found.
        DynamicObject dyn = getAttachmentDyn();
        if (dyn != null) {
            return dyn.getString("FFileId");
        }
        return null;
    }

    /**
     * 获取文件下载路径
     */
    private String getDownloadURL(String tempUrl) {
        // The id is URL-encoded, expanded to a full attachment URL and then encrypted; a null or
        // empty id is returned as it is.
        if (StringUtils.isNotEmpty(tempUrl)) {
            return AttachmentServiceHelper.getEncreptURL(UrlService.getAttachmentFullUrl(encodeUrl(tempUrl)));
        }
        return tempUrl;
    }

    private String encodeUrl(String url) {
        try {
            // URLEncoder uses form encoding, so "/" becomes "%2F" and a space becomes "+".
            return kd.bos.dataentity.utils.StringUtils.isNotEmpty(url) ? URLEncoder.encode(url, "UTF-8") : url;
        } catch (UnsupportedEncodingException e) {
            logger.error(e);
            this.getView().showErrMessage(e.getMessage(),
                    ResManager.loadKDString("url编码异常，请检查。", "ControlSchemaPlugin_8", "bos-ext-controls", new Object[0]));
            return url;
        }
    }

    private String getUniqueId(String suffix) {
        // Depends only on the tenant and the suffix, so every schema of one tenant shares the same
        // key.
        return "_control_schema_" + RequestContext.get().getTenantId() + "_" + suffix;
    }

    private void hideResourcePanel() {
        // Has a side effect on the model: an empty isvid is written back as the current ISV before
        // the check runs.
        String isvId = (String) this.getModel().getValue(KEY_ISVID);
        if (StringUtils.isEmpty(isvId)) {
            isvId = ISVServiceHelper.getISVInfo().getId();
            this.getModel().setValue(KEY_ISVID, ISVServiceHelper.getISVInfo().getId());
        }
        if (!isNeedUploadAttachment(isvId)) {
            this.getView().setEnable(false, KEY_ATTACHMENT);
            this.getView().setVisible(false, KEY_ATTACHMENT);
        }
    }

    private boolean isNeedUploadAttachment(String isvId) {
        // A non-empty customerDevModel system property decides on its own: "false" means an upload
        // is needed, and any other value means none.
        String isCustomerDevModel = System.getProperty("customerDevModel");
        if (kd.bos.dataentity.utils.StringUtils.isNotEmpty(isCustomerDevModel)) {
            return "false".equals(isCustomerDevModel);
        }

        // Otherwise an upload is needed only when the bill's ISV equals the current ISV, ignoring
        // case, and is not the one id excluded here. A null isvId gives false.
        return !"kingdee".equalsIgnoreCase(isvId)
                && ISVServiceHelper.getISVInfo().getId().equalsIgnoreCase(isvId);
    }

    private String getErrorMsg(Exception e) {
        // For a KDException, the args are joined with no separator, followed by the message and
        // the stack trace text on separate CRLF lines; other exceptions give just their message,
        // and null gives "".
        if (e == null) {
            return "";
        } else {
            if (e instanceof KDException) {
                KDException kde = (KDException)e;
                Object[] args = kde.getArgs();
                StringBuilder buf = new StringBuilder();
                if (args != null && args.length > 0) {
                    for (Object o : args) {
                        buf.append(o);
                    }
                }

                return buf.append("\r\n").append(kde.getMessage()).append("\r\n").append(kde.getStackTraceMessage()).toString();
            } else {
                return e.getMessage();
            }
        }
    }

    /**
     * The url is a temp file cache key; the caller owns and must close the returned stream, and an
     * empty url gives null.
     */
    private InputStream getInputStreamByUrl(String url){
        if (kd.bos.dataentity.utils.StringUtils.isNotEmpty(url) ) {
            TempFileCache cache = CacheFactory.getCommonCacheFactory().getTempFileCache();
            return cache.getInputStream(url);
        }
        return null;
    }


}

/*
 * Bundles one garden view from a single JSON object: a topic, the owner's assets, the tree state
 * and a memory section. The tree field reuses TreeEntity, which PersonalGardenEntity also uses,
 * while assets and memory use nested types defined here. Unlike TreeEntity, none of the types
 * declared here is Serializable.
 */
package com.ixvirio.app.wucai.repository.entity.garden;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.wucai.repository.entity.recall.RecallEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsListTopicInfo;

import java.util.List;

public class GardenTreeEntity {

    @SerializedName("topic")
    private TrendsListTopicInfo topic;
    @SerializedName("assets")
    private AssetsDTO assets;
    /**
     * Uses the same TreeEntity type as PersonalGardenEntity's fruit_tree, so a change to its
     * fields affects both payloads.
     */
    @SerializedName("tree")
    private TreeEntity tree;
    @SerializedName("memory")
    private MemoryDTO memory;

    public TrendsListTopicInfo getTopic() {
        return topic;
    }

    public void setTopic(TrendsListTopicInfo topic) {
        this.topic = topic;
    }

    public AssetsDTO getAssets() {
        return assets;
    }

    public void setAssets(AssetsDTO assets) {
        this.assets = assets;
    }

    public TreeEntity getTree() {
        return tree;
    }

    public void setTree(TreeEntity tree){
        this.tree = tree;
    }

    public MemoryDTO getMemory() {
        return memory;
    }

    public void setMemory(MemoryDTO memory) {
        this.memory = memory;
    }

    public static class AssetsDTO {

        @SerializedName("gold_fruit")
        private int goldFruit;
        @SerializedName("general_fruit")
        private int generalFruit;
        /**
         * packet is kept as a raw string. Nothing here parses or checks it.
         */
        @SerializedName("packet")
        private String packet;
        /**
         * Entries are AssetsDTO.PropsDTO, holding pid and num. They are not TreeEntity.PropsDTO,
         * which holds pid and use_ts. The two types share a simple name, so imports must name the
         * right one.
         */
        @SerializedName("props")
        private List<PropsDTO> props;

        public int getGoldFruit() {
            return goldFruit;
        }

        public void setGoldFruit(int goldFruit) {
            this.goldFruit = goldFruit;
        }

        public int getGeneralFruit() {
            return generalFruit;
        }

        public void setGeneralFruit(int generalFruit) {
            this.generalFruit = generalFruit;
        }

        public String getPacket() {
            return packet;
        }

        public void setPacket(String packet) {
            this.packet = packet;
        }

        public List<PropsDTO> getProps() {
            return props;
        }

        public void setProps(List<PropsDTO> props) {
            this.props = props;
        }

        /**
         * Holds a pid with an int count, num. If the same pid appears twice in the list, nothing
         * here merges the entries.
         */
        public static class PropsDTO {

            @SerializedName("pid")
            private int pid;
            @SerializedName("num")
            private int num;

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }

    public static class MemoryDTO {

        /**
         * count is parsed separately from list, so nothing makes it equal list.size(). For
         * example, a count of 12 with a list of 3 items is kept exactly as it arrives.
         */
        @SerializedName("count")
        private int count;
        @SerializedName("list")
        private List<RecallEntity> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<RecallEntity> getList() {
            return list;
        }

        public void setList(List<RecallEntity> list) {
            this.list = list;
        }

    }


}
